// Stand-in for Bukkit's PotionEffectType: a registry entry.
package org.bukkit.potion;

import org.bukkit.craftbukkit.Holder;

/**
 * Declares no constants, unlike Bukkit's.
 */
public final class PotionEffectType extends Holder {

    private PotionEffectType(String key) {
        super(key);
    }

    public static PotionEffectType of(String key) {
        return Holder.of(PotionEffectType.class, key, PotionEffectType::new);
    }
}
