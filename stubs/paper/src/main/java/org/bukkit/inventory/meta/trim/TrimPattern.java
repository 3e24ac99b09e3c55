// Stand-in for Bukkit's TrimPattern: a registry entry.
package org.bukkit.inventory.meta.trim;

import org.bukkit.craftbukkit.Holder;

public final class TrimPattern extends Holder {

    private TrimPattern(String key) {
        super(key);
    }

    public static TrimPattern of(String key) {
        return Holder.of(TrimPattern.class, key, TrimPattern::new);
    }
}
