// Stand-in for Bukkit's LootContext: the stand-in's loot tables roll the same anywhere.
package org.bukkit.loot;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public final class LootContext {
    public static final class Builder {
        public Builder(Location location) {
        }

        public Builder lootedEntity(Entity entity) {
            return this;
        }

        public LootContext build() {
            return new LootContext();
        }
    }
}
