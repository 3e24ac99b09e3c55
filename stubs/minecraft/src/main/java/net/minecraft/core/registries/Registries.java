// Stand-in for Minecraft's registry keys, each with the class of its entries.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.equipment.trim.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootTable;

public class Registries {
    /**
     * Not in Minecraft; each key call records its entry class here, so the map is declared before
     * the keys.
     */
    private static final Map<Class<?>, ResourceKey<?>> BY_CLASS = new HashMap<>();
    public static final ResourceKey<Registry<Item>> ITEM = key("item", Item.class);
    public static final ResourceKey<Registry<Block>> BLOCK = key("block", Block.class);
    public static final ResourceKey<Registry<Potion>> POTION = key("potion", Potion.class);
    public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENT = key("sound_event", SoundEvent.class);
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type", EntityType.class);
    public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPE = key("block_entity_type", BlockEntityType.class);
    public static final ResourceKey<Registry<Attribute>> ATTRIBUTE = key("attribute", Attribute.class);
    public static final ResourceKey<Registry<MobEffect>> MOB_EFFECT = key("mob_effect", MobEffect.class);
    public static final ResourceKey<Registry<Enchantment>> ENCHANTMENT = key("enchantment", Enchantment.class);
    public static final ResourceKey<Registry<TrimMaterial>> TRIM_MATERIAL = key("trim_material", TrimMaterial.class);
    public static final ResourceKey<Registry<TrimPattern>> TRIM_PATTERN = key("trim_pattern", TrimPattern.class);
    public static final ResourceKey<Registry<Instrument>> INSTRUMENT = key("instrument", Instrument.class);
    public static final ResourceKey<Registry<Structure>> STRUCTURE = key("worldgen/structure", Structure.class);
    public static final ResourceKey<Registry<LootTable>> LOOT_TABLE = key("loot_table", LootTable.class);
    public static final ResourceKey<Registry<Recipe<?>>> RECIPE = key("recipe", Recipe.class);
    public static final ResourceKey<Registry<Level>> DIMENSION = key("dimension", Level.class);

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<Registry<T>> key(String name, Class<?> entries) {
        ResourceKey<Registry<T>> key = new ResourceKey<>(Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace(name));
        BY_CLASS.put(entries, key);
        return key;
    }

    /**
     * Not in Minecraft: finds the key for a class or its nearest registered superclass; a class
     * with none ends in a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<Registry<T>> keyOf(Class<?> entries) {
        Class<?> c = entries;
        while (!BY_CLASS.containsKey(c)) c = c.getSuperclass();
        return (ResourceKey<Registry<T>>) BY_CLASS.get(c);
    }
}
