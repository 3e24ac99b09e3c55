// Stand-in for Minecraft's TrimMaterial.
package net.minecraft.world.item.equipment.trim;

public class TrimMaterial {
}
