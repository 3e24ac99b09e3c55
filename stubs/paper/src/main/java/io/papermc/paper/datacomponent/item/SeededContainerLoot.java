// Stand-in for Paper's SeededContainerLoot component (seed 0: rolled when first opened).
package io.papermc.paper.datacomponent.item;

import net.kyori.adventure.key.Key;

public record SeededContainerLoot(Key lootTable, long seed) {
    public static SeededContainerLoot seededContainerLoot(Key lootTable) {
        return new SeededContainerLoot(lootTable, 0);
    }
}
