// Stand-in for Bukkit's Structure: a registry entry.
package org.bukkit.generator.structure;

import org.bukkit.craftbukkit.Holder;

public final class Structure extends Holder {

    private Structure(String key) {
        super(key);
    }

    public static Structure of(String key) {
        return Holder.of(Structure.class, key, Structure::new);
    }
}
