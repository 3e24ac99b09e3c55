// Stand-in for Minecraft's TrimPattern.
package net.minecraft.world.item.equipment.trim;

public class TrimPattern {
}
