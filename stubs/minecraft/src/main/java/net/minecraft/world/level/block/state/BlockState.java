// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block getBlock, Map<String, String> values) {
    public boolean is(Block block) {
        return getBlock == block;
    }

    public boolean isAir() {
        return getBlock == Blocks.AIR;
    }

    /**
     * Any property is accepted here; Minecraft throws when the block lacks it.
     */
    public <T extends Enum<T>> BlockState setValue(Property<T> property, T value) {
        Map<String, String> map = new TreeMap<>(values);
        map.put(property.name(), value.name().toLowerCase(Locale.ROOT));
        return new BlockState(getBlock, map);
    }
}
