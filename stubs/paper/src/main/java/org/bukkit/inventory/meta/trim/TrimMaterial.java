// Stand-in for Bukkit's TrimMaterial: a registry entry.
package org.bukkit.inventory.meta.trim;

import org.bukkit.craftbukkit.Holder;

public final class TrimMaterial extends Holder {

    private TrimMaterial(String key) {
        super(key);
    }

    public static TrimMaterial of(String key) {
        return Holder.of(TrimMaterial.class, key, TrimMaterial::new);
    }
}
