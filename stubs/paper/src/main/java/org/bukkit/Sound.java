// Stand-in for Bukkit's Sound: a registry entry.
package org.bukkit;

import org.bukkit.craftbukkit.Holder;

public final class Sound extends Holder {

    private Sound(String key) {
        super(key);
    }

    public static Sound of(String key) {
        return Holder.of(Sound.class, key, Sound::new);
    }
}
