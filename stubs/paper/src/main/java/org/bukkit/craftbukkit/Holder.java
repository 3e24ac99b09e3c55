// Stand-in internals: an interned registry entry, with the data word that registries.txt gives it.
package org.bukkit.craftbukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public class Holder implements Keyed {
    private static final Map<String, Holder> ALL = new ConcurrentHashMap<>();
    private final NamespacedKey key;
    public String data = "";

    protected Holder(String key) {
        this.key = NamespacedKey.fromString(key);
    }

    public static <T extends Holder> T of(Class<T> type, String key, Function<String, T> make) {
        String k = NamespacedKey.fromString(key).asString();
        return type.cast(ALL.computeIfAbsent(type.getName() + k, x -> make.apply(k)));
    }

    public NamespacedKey getKey() {
        return key;
    }
}
