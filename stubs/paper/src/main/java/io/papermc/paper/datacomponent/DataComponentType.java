// Stand-in for Paper's DataComponentType: a component key with the Java type of its value.
package io.papermc.paper.datacomponent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DataComponentType {
    public static final Map<String, DataComponentType> BY_KEY = new HashMap<>();
    public final String key;
    public final Type type;

    DataComponentType(String key, Type type) {
        this.key = "minecraft:" + key;
        this.type = type;
        BY_KEY.put(this.key, this);
    }

    public static final class Valued<T> extends DataComponentType {
        Valued(String key, Type type) {
            super(key, type);
        }
    }
}
