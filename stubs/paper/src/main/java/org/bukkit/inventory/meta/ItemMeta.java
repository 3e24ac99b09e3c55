// Stand-in for Bukkit's ItemMeta: what the project edits of it.
package org.bukkit.inventory.meta;

import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta {
    PersistentDataContainer getPersistentDataContainer();
}
