// Stand-in for Minecraft's DataComponentMap.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentMap(Map<DataComponentType<?>, Object> map) {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        return (T) map.getOrDefault(type, fallback);
    }
}
