// Stand-in for Minecraft's RecipeHolder: a recipe's id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;

public record RecipeHolder(ResourceKey<Recipe<?>> id) {
}
