// Stand-in for Minecraft's ServerLevelData.
package net.minecraft.world.level.storage;

public interface ServerLevelData extends WritableLevelData {
    String getLevelName();
}
