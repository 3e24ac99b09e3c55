// Stand-in for Minecraft's PotDecorations: the four sherds of a pot.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.item.Item;

public record PotDecorations(Item back, Item left, Item right, Item front) {
}
