// Stand-in for Minecraft's DataComponentType: a named component whose value type is read off DataComponents.
package net.minecraft.core.component;

import java.lang.reflect.*;

public class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = "minecraft:" + name;
        DataComponents.BY_NAME.put(this.name, this);
    }

    /**
     * Not in Minecraft: takes the type argument from this instance's DataComponents field.
     */
    public Type valueType() {
        for (Field f : DataComponents.class.getFields()) {
            try {
                if (f.get(null) == this) return ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return Object.class;
    }

    public String toString() {
        return name;
    }
}
