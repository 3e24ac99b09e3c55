// Stand-in for Minecraft's FeatureFlagSet: the feature flags a world has on.
package net.minecraft.world.flag;

import java.util.Set;

public record FeatureFlagSet(Set<String> flags) {
    public static final FeatureFlagSet VANILLA = new FeatureFlagSet(Set.of("vanilla"));

    public boolean containsAll(FeatureFlagSet other) {
        return flags.containsAll(other.flags);
    }
}
