// Stand-in for Bukkit's PotionType: a registry entry.
package org.bukkit.potion;

import org.bukkit.craftbukkit.Holder;

public final class PotionType extends Holder {

    private PotionType(String key) {
        super(key);
    }

    public static PotionType of(String key) {
        return Holder.of(PotionType.class, key, PotionType::new);
    }
}
