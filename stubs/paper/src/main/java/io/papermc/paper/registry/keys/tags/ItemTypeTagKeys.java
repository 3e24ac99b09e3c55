// Stand-in for Paper's ItemTypeTagKeys: the item tags the project names.
package io.papermc.paper.registry.keys.tags;

import io.papermc.paper.registry.tag.TagKey;
import net.kyori.adventure.key.Key;
import org.bukkit.inventory.ItemType;

public final class ItemTypeTagKeys {
    public static final TagKey<ItemType> TRIMMABLE_ARMOR = of("trimmable_armor"), BUNDLES = of("bundles"), COPPER_CHESTS = of("copper_chests"),
            SHULKER_BOXES = of("shulker_boxes"), DECORATED_POT_SHERDS = of("decorated_pot_sherds"), WOODEN_SHELVES = of("wooden_shelves"),
            SULFUR_CUBE_SWALLOWABLE = of("sulfur_cube_swallowable"), ENCHANTABLE = of("enchantable");

    private static TagKey<ItemType> of(String key) {
        return new TagKey<>(Key.key(key));
    }
}
