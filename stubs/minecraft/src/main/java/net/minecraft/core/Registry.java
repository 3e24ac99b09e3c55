// Stand-in for Minecraft's Registry: named entries and their tags, in registration order.
package net.minecraft.core;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.util.*;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    public final ResourceKey<Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();

    public Registry(ResourceKey<Registry<T>> key) {
        this.key = key;
        BuiltInRegistries.ROOT.put(key, this);
    }

    public <V extends T> V register(String name, V value) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, Identifier.withDefaultNamespace(name)), value);
        byId.put(holder.key().identifier(), holder);
        byValue.put(value, holder);
        return value;
    }

    public void tag(TagKey<T> tag, String names) {
        for (String name : names.split(" ")) {
            tags.computeIfAbsent(tag, t -> new ArrayList<>()).add(byId.get(Identifier.withDefaultNamespace(name)));
        }
    }

    public Stream<T> stream() {
        return byId.values().stream().map(Holder::value);
    }

    /**
     * An unregistered value throws NullPointerException here; Minecraft's Registry.getKey returns
     * null.
     */
    public Identifier getKey(T value) {
        return byValue.get(value).key().identifier();
    }

    public T getValue(Identifier id) {
        return get(id).map(Holder::value).orElse(null);
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Holder<T> wrapAsHolder(T value) {
        return byValue.get(value);
    }

    public Optional<Holder.Reference<T>> getRandom(RandomSource random) {
        return byId.isEmpty() ? Optional.empty() : Optional.of(Util.getRandom(List.copyOf(byId.values()), random));
    }

    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return tags.getOrDefault(tag, List.of());
    }

    /**
     * A tag that was never filled gives an empty set here; Minecraft's lookup throws for a missing
     * tag.
     */
    public HolderSet<T> getOrThrow(TagKey<T> tag) {
        return new HolderSet<>(tag, tags.getOrDefault(tag, List.of()));
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        return get(key.identifier()).orElseThrow();
    }

    public Stream<ResourceKey<T>> listElementIds() {
        return byId.values().stream().map(Holder.Reference::key);
    }
}
