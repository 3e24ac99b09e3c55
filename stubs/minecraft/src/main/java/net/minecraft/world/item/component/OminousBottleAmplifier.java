// Stand-in for Minecraft's OminousBottleAmplifier.
package net.minecraft.world.item.component;

public record OminousBottleAmplifier(int value) {
}
