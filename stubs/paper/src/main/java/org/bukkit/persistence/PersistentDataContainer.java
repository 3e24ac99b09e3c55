// Stand-in for Bukkit's PersistentDataContainer: values by namespaced key.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    public final Map<NamespacedKey, Object> map = new LinkedHashMap<>();

    /**
     * Stores the value as is, where Bukkit converts it through the type.
     */
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        map.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C fallback) {
        return (C) map.getOrDefault(key, fallback);
    }
}
