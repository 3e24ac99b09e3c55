// Stand-in for Minecraft's SulfurCubeContent.
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemStackTemplate;

public record SulfurCubeContent(ItemStackTemplate content) {
}
