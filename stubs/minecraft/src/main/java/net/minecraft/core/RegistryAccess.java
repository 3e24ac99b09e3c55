// Stand-in for Minecraft's RegistryAccess: every registry of the game by key.
package net.minecraft.core;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    @SuppressWarnings("unchecked")
    default <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
        return (Registry<T>) BuiltInRegistries.ROOT.get(key);
    }

    interface Frozen extends RegistryAccess {
    }
}
