// Stand-in for Minecraft's loot context parameter sets.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    public static final String CHEST = "chest";
}
