// Stand-in for Minecraft's SeededContainerLoot.
package net.minecraft.world.item.component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public record SeededContainerLoot(ResourceKey<LootTable> lootTable, long seed) {
}
