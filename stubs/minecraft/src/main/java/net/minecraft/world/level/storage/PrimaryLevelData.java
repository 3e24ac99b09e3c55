// Stand-in for Minecraft's PrimaryLevelData: the world's name and features.
package net.minecraft.world.level.storage;

import net.minecraft.world.flag.FeatureFlagSet;

public record PrimaryLevelData(String getLevelName, FeatureFlagSet enabledFeatures) implements ServerLevelData, WorldData {
}
