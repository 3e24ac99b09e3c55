// Stand-in for Paper's RegistryKey: names a registry by the type of its entries.
package io.papermc.paper.registry;

import org.bukkit.MusicInstrument;
import org.bukkit.generator.structure.Structure;
import org.bukkit.inventory.ItemType;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;

/**
 * Keys are equal when their entry classes match; Paper's keys name registries by resource key.
 */
public record RegistryKey<T>(Class<T> type) {
    public static final RegistryKey<ItemType> ITEM = new RegistryKey<>(ItemType.class);
    public static final RegistryKey<TrimMaterial> TRIM_MATERIAL = new RegistryKey<>(TrimMaterial.class);
    public static final RegistryKey<TrimPattern> TRIM_PATTERN = new RegistryKey<>(TrimPattern.class);
    public static final RegistryKey<MusicInstrument> INSTRUMENT = new RegistryKey<>(MusicInstrument.class);
    public static final RegistryKey<Structure> STRUCTURE = new RegistryKey<>(Structure.class);
}
