// Stand-in for Minecraft's registries; every registry of the stand-in lives here.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.equipment.trim.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootTable;

public class BuiltInRegistries {
    /**
     * A plain map filled by each Registry constructor, so it must precede the registries;
     * Minecraft uses a registry of registries.
     */
    public static final Map<ResourceKey<?>, Registry<?>> ROOT = new HashMap<>();
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Potion> POTION = new Registry<>(Registries.POTION);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    /**
     * Enchantment through loot table are data-driven registries in Minecraft, not built-in ones.
     */
    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(Registries.ENCHANTMENT);
    public static final Registry<TrimMaterial> TRIM_MATERIAL = new Registry<>(Registries.TRIM_MATERIAL);
    public static final Registry<TrimPattern> TRIM_PATTERN = new Registry<>(Registries.TRIM_PATTERN);
    public static final Registry<Instrument> INSTRUMENT = new Registry<>(Registries.INSTRUMENT);
    public static final Registry<Structure> STRUCTURE = new Registry<>(Registries.STRUCTURE);
    public static final Registry<LootTable> LOOT_TABLE = new Registry<>(Registries.LOOT_TABLE);
}
