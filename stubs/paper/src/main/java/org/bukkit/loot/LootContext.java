// Stand-in for Bukkit's LootContext.
package org.bukkit.loot;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public record LootContext(Location location) {
    public static final class Builder {
        private final Location location;

        public Builder(Location location) {
            this.location = location;
        }

        public Builder lootedEntity(Entity entity) {
            return this;
        }

        public LootContext build() {
            return new LootContext(location);
        }
    }
}
