// Stand-in for Minecraft's LootParams: the level a roll happens in (the stand-in's tables have no conditions that read parameters).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record LootParams(ServerLevel getLevel) {
    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParams.Key<T> key, T value) {
            return this;
        }

        public <T> Builder withOptionalParameter(LootContextParams.Key<T> key, T value) {
            return this;
        }

        public LootParams create(String paramSet) {
            return new LootParams(level);
        }
    }
}
