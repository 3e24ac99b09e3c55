// Stand-in for Bukkit's Keyed: a thing named by a namespaced key.
package org.bukkit;

public interface Keyed extends net.kyori.adventure.key.Keyed {
    NamespacedKey getKey();

    default net.kyori.adventure.key.Key key() {
        return getKey();
    }
}
