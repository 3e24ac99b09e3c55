// Stand-in for Minecraft's HolderLookup: registry lookups by key.
package net.minecraft.core;

import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface HolderLookup<T> {
    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<Registry<T>> key);
    }

    interface RegistryLookup<T> extends HolderLookup<T> {
        Holder.Reference<T> getOrThrow(ResourceKey<T> key);

        HolderSet<T> getOrThrow(TagKey<T> tag);

        Stream<ResourceKey<T>> listElementIds();
    }
}
