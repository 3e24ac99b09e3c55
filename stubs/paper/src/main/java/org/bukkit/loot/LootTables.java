// Stand-in for Bukkit's LootTables: a few vanilla tables (their contents are in registries.txt).
package org.bukkit.loot;

import org.bukkit.NamespacedKey;

public enum LootTables {
    SIMPLE_DUNGEON("chests/simple_dungeon"), DESERT_PYRAMID("chests/desert_pyramid"), ABANDONED_MINESHAFT("chests/abandoned_mineshaft"),
    BURIED_TREASURE("chests/buried_treasure"), VILLAGE_WEAPONSMITH("chests/village/village_weaponsmith"),
    TRIAL_CHAMBERS_CORRIDOR_POT("pots/trial_chambers/corridor");

    private final NamespacedKey key;

    LootTables(String path) {
        key = NamespacedKey.fromString(path);
    }

    public NamespacedKey getKey() {
        return key;
    }

    /**
     * Never null here, while Bukkit's lookup by key can give null.
     */
    public LootTable getLootTable() {
        return new LootTable(key);
    }
}
