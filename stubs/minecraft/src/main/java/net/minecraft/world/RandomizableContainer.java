// Stand-in for Minecraft's RandomizableContainer: a container that can be filled from a loot table.
package net.minecraft.world;

public interface RandomizableContainer {
}
