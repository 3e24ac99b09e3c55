// Stand-in for Minecraft's Recipe: what it makes.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;

public record Recipe<T>(Item result) {
}
