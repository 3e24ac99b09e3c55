// Stand-in for Minecraft's item tags: those the project names.
package net.minecraft.tags;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ItemTags {
    /**
     * Only these four of Minecraft's many item tags exist here.
     */
    public static final TagKey<Item> TRIMMABLE_ARMOR = bind("trimmable_armor"), CHEST_BOATS = bind("chest_boats"), DECORATED_POT_SHERDS = bind("decorated_pot_sherds"), SULFUR_CUBE_SWALLOWABLE = bind("sulfur_cube_swallowable");

    private static TagKey<Item> bind(String name) {
        return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    }
}
