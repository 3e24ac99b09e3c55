// Stand-in for Bukkit's PersistentDataType: the types the project stores.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    PersistentDataType<Byte, Boolean> BOOLEAN = new PersistentDataType<>() {
    };
}
