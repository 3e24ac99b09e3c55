// Stand-in for Bukkit's Registry: the entries and tags of one kind, read from registries.txt.
package org.bukkit;

import io.papermc.paper.registry.tag.Tag;
import io.papermc.paper.registry.tag.TagKey;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.BlockType;
import org.bukkit.craftbukkit.Holder;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.generator.structure.Structure;
import org.bukkit.inventory.ItemType;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public final class Registry<T extends Keyed> {
    public static final Map<String, List<String>> DATA = new HashMap<>();

    static {
        new BufferedReader(new InputStreamReader(Registry.class.getResourceAsStream("/registries.txt"))).lines().skip(1).forEach(line -> {
            List<String> words = Arrays.asList(line.split(" "));
            DATA.put(words.getFirst(), words.subList(1, words.size()));
        });
    }

    public static final Map<Class<?>, Registry<?>> BY_TYPE = new HashMap<>();
    public static final Registry<ItemType> ITEM = new Registry<>(ItemType.class, "item", "material", Material::of, m -> ((Material) m).isItem());
    public static final Registry<BlockType> BLOCK = new Registry<>(BlockType.class, "block", "material", Material::of, m -> ((Material) m).isBlock());
    public static final Registry<PotionType> POTION = of(PotionType.class, "potion", PotionType::of);
    public static final Registry<Sound> SOUNDS = of(Sound.class, "sound_event", Sound::of), SOUND_EVENT = SOUNDS;
    public static final Registry<PotionEffectType> EFFECT = of(PotionEffectType.class, "mob_effect", PotionEffectType::of), MOB_EFFECT = EFFECT;
    public static final Registry<Enchantment> ENCHANTMENT = of(Enchantment.class, "enchantment", Enchantment::of);

    static {
        of(Attribute.class, "attribute", Attribute::of);
        of(TrimMaterial.class, "trim_material", TrimMaterial::of);
        of(TrimPattern.class, "trim_pattern", TrimPattern::of);
        of(MusicInstrument.class, "instrument", MusicInstrument::of);
        of(Structure.class, "worldgen/structure", Structure::of);
    }

    private final String name;
    private final Map<NamespacedKey, T> entries = new LinkedHashMap<>();

    private Registry(Class<T> type, String name, String line, Function<String, ? extends T> of, Predicate<T> keep) {
        this.name = name;
        for (String word : DATA.get(line)) {
            String[] parts = word.split("=");
            T entry = of.apply(parts[0]);
            if (parts.length > 1) ((Holder) entry).data = parts[1];
            if (keep.test(entry)) entries.put(entry.getKey(), entry);
        }
        BY_TYPE.put(type, this);
    }

    private static <T extends Keyed> Registry<T> of(Class<T> type, String name, Function<String, ? extends T> of) {
        return new Registry<>(type, name, name, of, t -> true);
    }

    public T get(net.kyori.adventure.key.Key key) {
        return entries.get(NamespacedKey.fromString(key.asString()));
    }

    public Stream<T> stream() {
        return entries.values().stream();
    }

    /**
     * This returns the entry's own key even when the entry is not in this registry, whereas
     * Paper's getKeyOrThrow throws for a value that is not registered.
     */
    public NamespacedKey getKeyOrThrow(T entry) {
        return entry.getKey();
    }

    public Tag<T> getTag(TagKey<T> key) {
        // A tag with no line in registries.txt makes DATA.get return null, so this throws
        // NullPointerException, where Paper's getTag throws NoSuchElementException. A listed key
        // with no entry here becomes a null element of the tag.
        return new Tag<>(key, DATA.get("#" + name + "/" + key.key().value()).stream().map(k -> get(NamespacedKey.fromString(k))).toList());
    }

    public Collection<T> getTagValues(TagKey<T> key) {
        return getTag(key).values();
    }
}
