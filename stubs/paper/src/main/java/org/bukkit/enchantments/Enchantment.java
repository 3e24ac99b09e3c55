// Stand-in for Bukkit's Enchantment (its data word is its max level): a registry entry.
package org.bukkit.enchantments;

import org.bukkit.craftbukkit.Holder;

public final class Enchantment extends Holder {
    public static final Enchantment FIRE_ASPECT = of("fire_aspect"), FLAME = of("flame"), POWER = of("power"), PUNCH = of("punch"), UNBREAKING = of("unbreaking");

    private Enchantment(String key) {
        super(key);
    }

    public static Enchantment of(String key) {
        return Holder.of(Enchantment.class, key, Enchantment::new);
    }
}
