// Stand-in for Bukkit's Attribute: a registry entry.
package org.bukkit.attribute;

import org.bukkit.craftbukkit.Holder;

public final class Attribute extends Holder {
    /**
     * There are only these eight constants here, whereas Bukkit's Attribute declares one for every
     * vanilla attribute.
     */
    public static final Attribute ARMOR = of("armor"), ARMOR_TOUGHNESS = of("armor_toughness"), ATTACK_DAMAGE = of("attack_damage"), ATTACK_KNOCKBACK = of("attack_knockback"),
            JUMP_STRENGTH = of("jump_strength"), MAX_HEALTH = of("max_health"), SAFE_FALL_DISTANCE = of("safe_fall_distance"), SCALE = of("scale");

    private Attribute(String key) {
        super(key);
    }

    public static Attribute of(String key) {
        return Holder.of(Attribute.class, key, Attribute::new);
    }
}
