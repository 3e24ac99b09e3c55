// Stand-in for Bukkit's FireworkEffect.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public record FireworkEffect(Type type, List<Color> colors, List<Color> fadeColors, boolean flicker, boolean trail) {
    public static Builder builder() {
        return new Builder();
    }

    public enum Type {
        BALL, BALL_LARGE, STAR, BURST, CREEPER
    }

    public static final class Builder {
        private Type type;
        private final List<Color> colors = new ArrayList<>(), fades = new ArrayList<>();
        private boolean flicker, trail;

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder withColor(Iterable<Color> colors) {
            colors.forEach(this.colors::add);
            return this;
        }

        public Builder withFade(Iterable<Color> colors) {
            colors.forEach(fades::add);
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        /**
         * Leaves type null if unset and allows no colours, unlike Bukkit, which defaults to BALL
         * and rejects a colourless effect.
         */
        public FireworkEffect build() {
            return new FireworkEffect(type, colors, fades, flicker, trail);
        }
    }
}
