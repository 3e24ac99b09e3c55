// Stand-in for Minecraft's RecipeManager: a recipe for each of some ordinary items.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;

public class RecipeManager {
    private final List<RecipeHolder> recipes = BuiltInRegistries.ITEM.stream().filter(i -> i instanceof BlockItem && i != Items.AIR).limit(20)
            .map(i -> new RecipeHolder(ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(i)))).toList();

    public Collection<RecipeHolder> getRecipes() {
        return recipes;
    }
}
