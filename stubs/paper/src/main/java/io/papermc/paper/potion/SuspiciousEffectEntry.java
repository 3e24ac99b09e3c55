// Stand-in for Paper's SuspiciousEffectEntry.
package io.papermc.paper.potion;

import org.bukkit.potion.PotionEffectType;

public record SuspiciousEffectEntry(PotionEffectType effect, int duration) {
    public static SuspiciousEffectEntry create(PotionEffectType effect, int duration) {
        return new SuspiciousEffectEntry(effect, duration);
    }
}
