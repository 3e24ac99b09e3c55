// Stand-in for Minecraft's CustomSpawner.
package net.minecraft.world.level;

public interface CustomSpawner {
}
