// Stand-in for Minecraft's WritableLevelData.
package net.minecraft.world.level.storage;

public interface WritableLevelData {
}
