// Stand-in for Minecraft's BlockItemStateProperties: block state values an item places with.
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockItemStateProperties(Map<String, String> properties) {
    public static final BlockItemStateProperties EMPTY = new BlockItemStateProperties(Map.of());

    /**
     * Only enum values are taken here; Minecraft also accepts integer and boolean properties.
     */
    public <T extends Enum<T>> BlockItemStateProperties with(Property<T> property, T value) {
        Map<String, String> map = new TreeMap<>(properties);
        map.put(property.name(), value.name().toLowerCase(Locale.ROOT));
        return new BlockItemStateProperties(map);
    }
}
