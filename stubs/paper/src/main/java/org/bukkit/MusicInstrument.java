// Stand-in for Bukkit's MusicInstrument: a registry entry.
package org.bukkit;

import org.bukkit.craftbukkit.Holder;

public final class MusicInstrument extends Holder {

    private MusicInstrument(String key) {
        super(key);
    }

    public static MusicInstrument of(String key) {
        return Holder.of(MusicInstrument.class, key, MusicInstrument::new);
    }
}
