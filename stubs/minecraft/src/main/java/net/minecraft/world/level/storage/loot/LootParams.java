// Stand-in for Minecraft's LootParams: the level and the parameters a roll gets.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record LootParams(ServerLevel getLevel, Map<LootContextParams.Key<?>, Object> params, String paramSet) {
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParams.Key<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParams.Key<T> key, T value) {
            params.put(key, value);
            return this;
        }

        public <T> Builder withOptionalParameter(LootContextParams.Key<T> key, T value) {
            return value == null ? this : withParameter(key, value);
        }

        public LootParams create(String paramSet) {
            return new LootParams(level, params, paramSet);
        }
    }
}
