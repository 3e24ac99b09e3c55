// Stand-in for Bukkit's NamespacedKey.
package org.bukkit;

import net.kyori.adventure.key.Key;

public record NamespacedKey(String namespace, String value) implements Key {
    /**
     * No check is made on the characters, so any text becomes a key here, whereas Bukkit's
     * fromString returns null for an invalid key.
     */
    public static NamespacedKey fromString(String key) {
        int i = key.indexOf(':');
        return i < 0 ? new NamespacedKey("minecraft", key) : new NamespacedKey(key.substring(0, i), key.substring(i + 1));
    }

    public String asString() {
        return namespace + ":" + value;
    }
}
