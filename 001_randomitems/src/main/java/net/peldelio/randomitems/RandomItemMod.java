/*
 * Generates random items and blocks for players on a server, and fills many kinds with randomized
 * component data: potions, enchantments, trims, loot-table contents, sherds, bees, firework
 * effects and player profiles. items and blocks draw a random registry entry that the caller's
 * filter does not exclude and pass it to item or block. Those return an empty stack or air for
 * entries they reject, and the drawing method then retries until it gets something usable.
 * Settings are read from the server's overworld through config, and every random choice uses the
 * player's random source. defaultSpecialItems builds a per-player table of unique stacks that
 * items can hand out in place of a random draw.
 */
package net.peldelio.randomitems;

import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Util;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackLinkedSet;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TippedArrowItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.Bees;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.component.InstrumentComponent;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.OminousBottleAmplifier;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.component.SeededContainerLoot;
import net.minecraft.world.item.component.SulfurCubeContent;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.equipment.trim.ArmorTrim;
import net.minecraft.world.item.equipment.trim.TrimMaterial;
import net.minecraft.world.item.equipment.trim.TrimPattern;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BrushableBlock;
import net.minecraft.world.level.block.CopperGolemStatueBlock;
import net.minecraft.world.level.block.DecoratedPotBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.ShelfBlock;
import net.minecraft.world.level.block.SuspiciousEffectHolder;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.minecraft.world.level.block.entity.DecoratedPotBlockEntity;
import net.minecraft.world.level.block.entity.PotDecorations;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.slf4j.Logger;

/**
 * Holds only static helpers; the logger is its only field, so nothing is kept between calls.
 */
public class RandomItemMod {
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Builds four named stacks that each hold one item, keyed by player UUID. Each stack gets
     * enchantments, a bank of main-hand attribute modifiers, a forced glint and a tool component.
     * A fresh map and fresh stacks are made on every call.
     */
    public static Map<UUID, ItemStack> defaultSpecialItems(HolderLookup.Provider registries) {
        Map<UUID, ItemStack> specialItems = new HashMap<>();
        HolderLookup.RegistryLookup<Enchantment> enchantments = registries.lookupOrThrow(Registries.ENCHANTMENT);
        ItemStack theCheapestPickle = new ItemStack(Items.SEA_PICKLE);
        theCheapestPickle.set(DataComponents.CUSTOM_NAME, Component.literal("The Cheapest Pickle").withStyle(Style.EMPTY.withItalic(false).withColor(0x3FD157)));
        theCheapestPickle.enchant(enchantments.getOrThrow(Enchantments.FIRE_ASPECT), 10);
        // The item's own modifier component is read and extended, so any modifiers the base item
        // already has are kept. ADD_MULTIPLIED_BASE adds a multiple of the base value. A scale
        // base of 1.0 with the 0.5 modifier becomes 1.5, and jump strength gains three times its
        // base. Every modifier applies only while the stack is in the main hand.
        theCheapestPickle.set(DataComponents.ATTRIBUTE_MODIFIERS, theCheapestPickle.get(DataComponents.ATTRIBUTE_MODIFIERS)
                .withModifierAdded(Attributes.ARMOR, new AttributeModifier(RandomItemMod.id("pickle"), 20, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(RandomItemMod.id("pickle"), 3, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ATTACK_DAMAGE, new AttributeModifier(RandomItemMod.id("pickle"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ATTACK_KNOCKBACK, new AttributeModifier(RandomItemMod.id("pickle"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.MAX_HEALTH, new AttributeModifier(RandomItemMod.id("pickle"), 20, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.SCALE, new AttributeModifier(RandomItemMod.id("pickle"), 0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.JUMP_STRENGTH, new AttributeModifier(RandomItemMod.id("pickle"), 3, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.SAFE_FALL_DISTANCE, new AttributeModifier(RandomItemMod.id("pickle"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
        theCheapestPickle.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        theCheapestPickle.set(DataComponents.MAX_STACK_SIZE, 1);
        // Each of the four rules lets the stack mine blocks in the pickaxe, axe, shovel or hoe tag
        // at speed 9 and get their drops. Other blocks use the default speed of 1. Each mined
        // block costs 1 durability, and the final flag lets it break blocks in creative.
        theCheapestPickle.set(DataComponents.TOOL, new Tool(List.of(
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_PICKAXE), Optional.of(9f), Optional.of(true)),
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_AXE), Optional.of(9f), Optional.of(true)),
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_SHOVEL), Optional.of(9f), Optional.of(true)),
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_HOE), Optional.of(9f), Optional.of(true))
        ), 1, 1, true));
        // The key is the UUID of the one player who can receive this stack through items.
        specialItems.put(UUID.fromString("0da494af-d922-40aa-9174-2b795512051f"), theCheapestPickle);
        // Built the same way as the stack above, on a stone base and with its own modifier id.
        ItemStack theEstabl0ck = new ItemStack(Items.STONE);
        theEstabl0ck.set(DataComponents.CUSTOM_NAME, Component.literal("The Establ0ck").withStyle(Style.EMPTY.withItalic(false).withColor(0xABABAB)));
        theEstabl0ck.enchant(enchantments.getOrThrow(Enchantments.FIRE_ASPECT), 10);
        theEstabl0ck.set(DataComponents.ATTRIBUTE_MODIFIERS, theEstabl0ck.get(DataComponents.ATTRIBUTE_MODIFIERS)
                .withModifierAdded(Attributes.ARMOR, new AttributeModifier(RandomItemMod.id("esta"), 20, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(RandomItemMod.id("esta"), 3, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ATTACK_DAMAGE, new AttributeModifier(RandomItemMod.id("esta"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ATTACK_KNOCKBACK, new AttributeModifier(RandomItemMod.id("esta"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.MAX_HEALTH, new AttributeModifier(RandomItemMod.id("esta"), 20, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.SCALE, new AttributeModifier(RandomItemMod.id("esta"), 0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.JUMP_STRENGTH, new AttributeModifier(RandomItemMod.id("esta"), 3, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.SAFE_FALL_DISTANCE, new AttributeModifier(RandomItemMod.id("esta"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
        theEstabl0ck.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        theEstabl0ck.set(DataComponents.MAX_STACK_SIZE, 1);
        theEstabl0ck.set(DataComponents.TOOL, new Tool(List.of(
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_PICKAXE), Optional.of(9f), Optional.of(true)),
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_AXE), Optional.of(9f), Optional.of(true)),
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_SHOVEL), Optional.of(9f), Optional.of(true)),
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_HOE), Optional.of(9f), Optional.of(true))
        ), 1, 1, true));
        specialItems.put(UUID.fromString("d7e048f1-8f13-49d9-ab7d-2e901be183b1"), theEstabl0ck);
        // Bow variant that carries Flame, Power, Punch and Unbreaking instead of Fire Aspect; the
        // rest matches the other entries.
        ItemStack theNotSoTinyMACDude = new ItemStack(Items.BOW);
        theNotSoTinyMACDude.set(DataComponents.CUSTOM_NAME, Component.literal("The Not-so-tiny MAC Dude").withStyle(Style.EMPTY.withItalic(false).withColor(0x229CE3)));
        theNotSoTinyMACDude.enchant(enchantments.getOrThrow(Enchantments.FLAME), 1);
        theNotSoTinyMACDude.enchant(enchantments.getOrThrow(Enchantments.POWER), 50);
        theNotSoTinyMACDude.enchant(enchantments.getOrThrow(Enchantments.PUNCH), 20);
        theNotSoTinyMACDude.enchant(enchantments.getOrThrow(Enchantments.UNBREAKING), 10);
        theNotSoTinyMACDude.set(DataComponents.ATTRIBUTE_MODIFIERS, theNotSoTinyMACDude.get(DataComponents.ATTRIBUTE_MODIFIERS)
                .withModifierAdded(Attributes.ARMOR, new AttributeModifier(RandomItemMod.id("archer"), 20, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(RandomItemMod.id("archer"), 3, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ATTACK_DAMAGE, new AttributeModifier(RandomItemMod.id("archer"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ATTACK_KNOCKBACK, new AttributeModifier(RandomItemMod.id("archer"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.MAX_HEALTH, new AttributeModifier(RandomItemMod.id("archer"), 20, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.SCALE, new AttributeModifier(RandomItemMod.id("archer"), 0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.JUMP_STRENGTH, new AttributeModifier(RandomItemMod.id("archer"), 3, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.SAFE_FALL_DISTANCE, new AttributeModifier(RandomItemMod.id("archer"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
        theNotSoTinyMACDude.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        theNotSoTinyMACDude.set(DataComponents.MAX_STACK_SIZE, 1);
        theNotSoTinyMACDude.set(DataComponents.TOOL, new Tool(List.of(
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_PICKAXE), Optional.of(9f), Optional.of(true)),
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_AXE), Optional.of(9f), Optional.of(true)),
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_SHOVEL), Optional.of(9f), Optional.of(true)),
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_HOE), Optional.of(9f), Optional.of(true))
        ), 1, 1, true));
        specialItems.put(UUID.fromString("1a9d589d-db4c-4763-85c8-789b524708ad"), theNotSoTinyMACDude);
        // Same build as the first entry, on paper, with its own name colour and modifier id.
        ItemStack theUltimatePlan = new ItemStack(Items.PAPER);
        theUltimatePlan.set(DataComponents.CUSTOM_NAME, Component.literal("The Ultimate Plan").withStyle(Style.EMPTY.withItalic(false).withColor(0x2E55F2)));
        theUltimatePlan.enchant(enchantments.getOrThrow(Enchantments.FIRE_ASPECT), 10);
        theUltimatePlan.set(DataComponents.ATTRIBUTE_MODIFIERS, theUltimatePlan.get(DataComponents.ATTRIBUTE_MODIFIERS)
                .withModifierAdded(Attributes.ARMOR, new AttributeModifier(RandomItemMod.id("ultimate"), 20, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(RandomItemMod.id("ultimate"), 3, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ATTACK_DAMAGE, new AttributeModifier(RandomItemMod.id("ultimate"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ATTACK_KNOCKBACK, new AttributeModifier(RandomItemMod.id("ultimate"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.MAX_HEALTH, new AttributeModifier(RandomItemMod.id("ultimate"), 20, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.SCALE, new AttributeModifier(RandomItemMod.id("ultimate"), 0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.JUMP_STRENGTH, new AttributeModifier(RandomItemMod.id("ultimate"), 3, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.SAFE_FALL_DISTANCE, new AttributeModifier(RandomItemMod.id("ultimate"), 50, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
        theUltimatePlan.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        theUltimatePlan.set(DataComponents.MAX_STACK_SIZE, 1);
        theUltimatePlan.set(DataComponents.TOOL, new Tool(List.of(
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_PICKAXE), Optional.of(9f), Optional.of(true)),
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_AXE), Optional.of(9f), Optional.of(true)),
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_SHOVEL), Optional.of(9f), Optional.of(true)),
                new Tool.Rule(registries.lookupOrThrow(Registries.BLOCK).getOrThrow(BlockTags.MINEABLE_WITH_HOE), Optional.of(9f), Optional.of(true))
        ), 1, 1, true));
        specialItems.put(UUID.fromString("bc31fa8f-dbbe-4ee0-b4e7-8648d292c8b9"), theUltimatePlan);
        return specialItems;
    }

    /**
     * Builds an identifier in the "random_item" namespace; here it names the attribute modifiers.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("random_item", path);
    }

    /**
     * Casts the server's overworld to Config, so settings come from one level whichever dimension
     * the given level belongs to; the cast throws ClassCastException if the overworld is not a
     * Config.
     */
    public static Config config(ServerLevel level) {
        return (Config) level.getServer().overworld();
    }

    /**
     * Returns a random non-empty item for the player. The filter names items to exclude: an item
     * for which it returns true is never chosen. allowSpecialItems lets the player's entry in the
     * special-item table replace the random draw.
     */
    public static ItemStack items(FeatureFlagSet enabledFeatures, RegistryAccess registryAccess, ServerPlayer player, boolean allowSpecialItems, Predicate<Item> filter) {
        Config config = config(player.level());
        Map<UUID, ItemStack> specialItems = config.randomItems$getSpecialItems();
        // A chance of N gives a 1-in-N roll, so 20 makes nextInt(20) hit 0 with 5% probability.
        // Checking for a positive value first keeps nextInt from getting a zero or negative bound.
        // A player with no table entry always falls through to a random draw.
        if (config.randomItems$getSpecialItemChance() > 0 && allowSpecialItems && player.getRandom().nextInt(config.randomItems$getSpecialItemChance()) == 0 && specialItems.containsKey(player.getUUID())) {
            // A copy is returned so that changes to the handed-out stack cannot alter the stored
            // template.
            return specialItems.get(player.getUUID()).copy();
        }
        // The candidate list is rebuilt from the whole item registry on each call, leaving out
        // filtered items; item may still reject the pick.
        ItemStack stack = item(Util.getRandom(BuiltInRegistries.ITEM.stream().filter(filter.negate()).toList(), player.getRandom()), enabledFeatures, registryAccess, player, filter);
        // An empty result means item rejected the pick, so the method recurses and draws again
        // until a draw succeeds. The reasons for rejection are a blocked technical item, a
        // disabled feature, the filter, or an operator block the config does not allow.
        return stack.isEmpty() ? items(enabledFeatures, registryAccess, player, allowSpecialItems, filter) : stack;
    }

    /**
     * Picks once from a single item tag instead of the whole registry and passes the pick through
     * item. Unlike items there is no retry, so the result can be ItemStack.EMPTY.
     */
    public static ItemStack randomFromTag(FeatureFlagSet enabledFeatures, RegistryAccess registryAccess, ServerPlayer player, TagKey<Item> tagKey, Predicate<Item> filter) {
        return item(Util.getRandom(Lists.newArrayList(BuiltInRegistries.ITEM.getTagOrEmpty(tagKey)).stream().map(Holder::value).filter(filter.negate()).toList(), player.getRandom()), enabledFeatures, registryAccess, player, filter);
    }

    /**
     * Turns one item into a stack and, when item processing is on, fills in randomized components
     * according to its kind. It returns ItemStack.EMPTY for air, a fixed set of technical items,
     * feature-disabled items, items the filter rejects, and operator blocks the config does not
     * turn into special items.
     */
    public static ItemStack item(Item item, FeatureFlagSet enabledFeatures, RegistryAccess registryAccess, ServerPlayer player, Predicate<Item> filter) {
        Config config = config(player.level());
        ItemStack stack = new ItemStack(item);
        if (stack.is(Items.AIR) || stack.is(Items.DEBUG_STICK) || stack.is(Items.COMMAND_BLOCK_MINECART) || stack.is(Items.STRUCTURE_VOID) || stack.is(Items.TEST_BLOCK) || stack.is(Items.TEST_INSTANCE_BLOCK) || !stack.isItemEnabled(enabledFeatures) || filter.test(item)) {
            return ItemStack.EMPTY;
        }
        // With processing off, none of the randomizing below runs; only the operator-block check
        // at the end applies.
        if (config.randomItems$processItems()) {
            if (item instanceof PotionItem || item instanceof TippedArrowItem) {
                // Gives a random potion from the registry, with water as the fallback when the
                // registry yields none.
                Optional<Holder.Reference<Potion>> holder = BuiltInRegistries.POTION.getRandom(player.getRandom());
                if (holder.isPresent()) {
                    stack.set(DataComponents.POTION_CONTENTS, new PotionContents(holder.get()));
                } else {
                    stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.WATER));
                }
            }
            if (stack.is(Items.ENCHANTED_BOOK)) {
                // The enchanted book is swapped for a plain book, which is enchanted at a random
                // level from 1 to 29; stack is replaced by the result.
                stack = EnchantmentHelper.enchantItem(player.getRandom(), stack.transmuteCopy(Items.BOOK), player.getRandom().nextInt(1, 30), registryAccess, Optional.empty());
            }
            // About one in ten other items are enchanted at a level from 1 to 29; a plain book is
            // skipped.
            if (!stack.is(Items.BOOK) && player.getRandom().nextInt(10) == 0) {
                EnchantmentHelper.enchantItem(player.getRandom(), stack, player.getRandom().nextInt(1, 30), registryAccess, Optional.empty());
            }
            // One in 32 trimmable armour pieces get a random trim material and pattern; the trim
            // is skipped if either registry yields nothing.
            if (stack.is(ItemTags.TRIMMABLE_ARMOR) && player.getRandom().nextInt(32) == 0) {
                Optional<Holder.Reference<TrimMaterial>> material = registryAccess.lookupOrThrow(Registries.TRIM_MATERIAL).getRandom(player.getRandom());
                Optional<Holder.Reference<TrimPattern>> pattern = registryAccess.lookupOrThrow(Registries.TRIM_PATTERN).getRandom(player.getRandom());
                if (material.isPresent() && pattern.isPresent()) {
                    stack.set(DataComponents.TRIM, new ArmorTrim(material.get(), pattern.get()));
                }
            }
            if (item instanceof BundleItem) {
                // Collects every loot table whose path starts with "chests/". A random one is
                // rolled at the player's position, with the player as the this-entity parameter,
                // under the chest parameter set.
                List<Identifier> resources = new ArrayList<>();
                for (Identifier resource : List.copyOf(player.level().getServer().reloadableRegistries().lookup().lookupOrThrow(Registries.LOOT_TABLE).listElementIds().map(ResourceKey::identifier).toList())) {
                    if (resource.getPath().startsWith("chests/")) {
                        resources.add(resource);
                    }
                }
                List<ItemStack> stacks = player.level().getServer().reloadableRegistries().lookup().lookupOrThrow(Registries.LOOT_TABLE).getOrThrow(ResourceKey.create(Registries.LOOT_TABLE, resources.get(player.getRandom().nextInt(resources.size())))).value().getRandomItems(new LootParams.Builder(player.level()).withParameter(LootContextParams.ORIGIN, player.position()).withOptionalParameter(LootContextParams.THIS_ENTITY, player).create(LootContextParamSets.CHEST));
                // Empty rolls are filtered out first because fromNonEmptyStack needs a non-empty
                // stack.
                stack.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(stacks.stream().filter(loot -> !loot.isEmpty()).map(ItemStackTemplate::fromNonEmptyStack).toList()));
            }
            // A block item whose block entity is a randomizable container gets a loot table key
            // and a seed, not concrete items. The block entity built at BlockPos.ZERO is only used
            // for this type test. Decorated pots are left to the next branch.
            if (item instanceof BlockItem blockItem && blockItem.getBlock() instanceof EntityBlock entityBlock && entityBlock.newBlockEntity(BlockPos.ZERO, blockItem.getBlock().defaultBlockState()) instanceof RandomizableContainer container && !(container instanceof DecoratedPotBlockEntity)) {
                List<Identifier> resources = new ArrayList<>();
                for (Identifier resource : List.copyOf(player.level().getServer().reloadableRegistries().lookup().lookupOrThrow(Registries.LOOT_TABLE).listElementIds().map(ResourceKey::identifier).toList())) {
                    if (resource.getPath().startsWith("chests/")) {
                        resources.add(resource);
                    }
                }
                // Picking with nextInt(resources.size()) needs at least one "chests/" table,
                // because nextInt throws on a bound of zero.
                stack.set(DataComponents.CONTAINER_LOOT, new SeededContainerLoot(ResourceKey.create(Registries.LOOT_TABLE, resources.get(player.getRandom().nextInt(resources.size()))), player.getRandom().nextLong()));
            }
            // Four random sherds decorate the pot, in PotDecorations' argument order. get(0) to
            // get(3) rely on the sherd tag being non-empty, since an empty tag adds nothing to the
            // list. The pot's contents then come from a rolled archaeology or pot table.
            if (item instanceof BlockItem blockItem && blockItem.getBlock() instanceof DecoratedPotBlock) {
                List<Item> items = new ArrayList<>();
                HolderSet<Item> tag = BuiltInRegistries.ITEM.getOrThrow(ItemTags.DECORATED_POT_SHERDS);
                for (int i = 0; i < 4; i++) {
                    tag.getRandomElement(player.getRandom()).ifPresent(itemHolder -> items.add(itemHolder.value()));
                }
                stack.set(DataComponents.POT_DECORATIONS, new PotDecorations(items.get(0), items.get(1), items.get(2), items.get(3)));
                List<Identifier> resources = new ArrayList<>();
                for (Identifier resource : List.copyOf(player.level().getServer().reloadableRegistries().lookup().lookupOrThrow(Registries.LOOT_TABLE).listElementIds().map(ResourceKey::identifier).toList())) {
                    if (resource.getPath().startsWith("archaeology/") || resource.getPath().startsWith("pots/")) {
                        resources.add(resource);
                    }
                }
                List<ItemStack> stacks = player.level().getServer().reloadableRegistries().lookup().lookupOrThrow(Registries.LOOT_TABLE).getOrThrow(ResourceKey.create(Registries.LOOT_TABLE, resources.get(player.getRandom().nextInt(resources.size())))).value().getRandomItems(new LootParams.Builder(player.level()).withParameter(LootContextParams.ORIGIN, player.position()).withOptionalParameter(LootContextParams.THIS_ENTITY, player).create(LootContextParamSets.CHEST));
                // Unlike the seeded container loot above, the rolled stacks are stored here as the
                // pot's actual contents.
                stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(stacks));
            }
            // Chest boats and storage minecarts get entity data that names a random chest loot
            // table and seed.
            if (stack.is(ItemTags.CHEST_BOATS) || stack.is(Items.CHEST_MINECART) || stack.is(Items.HOPPER_MINECART)) {
                List<Identifier> resources = new ArrayList<>();
                for (Identifier resource : List.copyOf(player.level().getServer().reloadableRegistries().lookup().lookupOrThrow(Registries.LOOT_TABLE).listElementIds().map(ResourceKey::identifier).toList())) {
                    if (resource.getPath().startsWith("chests/")) {
                        resources.add(resource);
                    }
                }
                CompoundTag tag = new CompoundTag();
                tag.putString("id", stack.typeHolder().getRegisteredName());
                tag.putString("LootTable", resources.get(player.getRandom().nextInt(resources.size())).toString());
                tag.putLong("LootTableSeed", player.getRandom().nextLong());
                // The entity type is looked up by the item's own registered id, so this relies on
                // each of these items sharing its id with an entity type.
                stack.set(DataComponents.ENTITY_DATA, TypedEntityData.of(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(stack.typeHolder().getRegisteredName())), tag));
            }
            // The brushable block hides one random item. It is drawn with special items off and
            // with brushable-block items excluded, so the hidden item cannot be another brushable
            // block. The caller's filter is not passed on, and the nested items call runs the same
            // processing on the hidden item.
            if (item instanceof BlockItem blockItem && blockItem.getBlock() instanceof BrushableBlock) {
                CompoundTag tag = new CompoundTag();
                tag.putString("id", "minecraft:brushable_block");
                tag.store("item", ItemStack.OPTIONAL_CODEC, items(enabledFeatures, registryAccess, player, false, candidate -> (candidate instanceof BlockItem candidateItem) && (candidateItem.getBlock() instanceof BrushableBlock)));
                stack.set(DataComponents.BLOCK_ENTITY_DATA, TypedEntityData.of(BlockEntityTypes.BRUSHABLE_BLOCK, tag));
            }
            // A shelf gets 1 to 3 random items, since nextInt(3) yields 0 to 2 and one is added.
            // They are drawn like the brushable contents, with shelves excluded.
            if (item instanceof BlockItem blockItem && blockItem.getBlock() instanceof ShelfBlock) {
                List<ItemStack> itemStacks = new ArrayList<>();
                int amount = player.getRandom().nextInt(3) + 1;
                for (int i = 0; i < amount; i++) {
                    itemStacks.add(items(enabledFeatures, registryAccess, player, false, candidate -> (candidate instanceof BlockItem candidateItem) && (candidateItem.getBlock() instanceof ShelfBlock)));
                }
                stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(itemStacks));
            }
            // The statue item's block state carries a pose chosen uniformly from all Pose values.
            if (item instanceof BlockItem blockItem && blockItem.getBlock() instanceof CopperGolemStatueBlock) {
                stack.set(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY.with(BlockStateProperties.COPPER_GOLEM_POSE, Util.getRandom(CopperGolemStatueBlock.Pose.values(), player.getRandom())));
            }
            // The head shows the profile of a random online player, indexed by the server's player
            // count. Its note block sound is a random sound event, with the ambient cave sound as
            // the fallback when the registry yields none.
            if (stack.is(Items.PLAYER_HEAD)) {
                stack.set(DataComponents.PROFILE, ResolvableProfile.createResolved(player.level().getServer().getPlayerList().getPlayers().get(player.getRandom().nextInt(player.level().getServer().getPlayerCount())).getGameProfile()));
                stack.set(DataComponents.NOTE_BLOCK_SOUND, BuiltInRegistries.SOUND_EVENT.getRandom(player.getRandom()).orElse(SoundEvents.AMBIENT_CAVE).key().identifier());
            }
            if (stack.is(Items.FIREWORK_ROCKET)) {
                // nextInt(1, 3) gives a flight duration of 1 or 2, and createExplosions adds one
                // or two explosions.
                stack.set(DataComponents.FIREWORKS, new Fireworks(player.getRandom().nextInt(1, 3), createExplosions(player.getRandom())));
            }
            if (stack.is(Items.FIREWORK_STAR)) {
                stack.set(DataComponents.FIREWORK_EXPLOSION, createExplosion(player.getRandom()));
            }
            if (stack.is(Items.GOAT_HORN)) {
                // get() assumes the instrument registry holds at least one entry.
                stack.set(DataComponents.INSTRUMENT, new InstrumentComponent(registryAccess.lookupOrThrow(Registries.INSTRUMENT).getRandom(player.getRandom()).get()));
            }
            if (stack.is(Items.SUSPICIOUS_STEW)) {
                // The stew gets one effect set, chosen uniformly from the distinct sets that the
                // suspicious-effect holders give.
                List<SuspiciousStewEffects> effects = generateSuspiciousStews();
                stack.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, effects.get(player.getRandom().nextInt(effects.size())));
            }
            if (stack.is(Items.OMINOUS_BOTTLE)) {
                // Gives an amplifier from 0 to 3, since the upper bound of nextInt is exclusive.
                stack.set(DataComponents.OMINOUS_BOTTLE_AMPLIFIER, new OminousBottleAmplifier(player.getRandom().nextInt(0, 4)));
            }
            if (stack.is(Items.KNOWLEDGE_BOOK)) {
                // Unlocks exactly one recipe, picked from every recipe the server's recipe manager
                // holds.
                stack.set(DataComponents.RECIPES, List.of(Util.getRandom(player.level().getServer().getRecipeManager().getRecipes().stream().map(RecipeHolder::id).toList(), player.getRandom())));
            }
            if (stack.is(Items.SULFUR_CUBE_BUCKET)) {
                // The cube's content is drawn from the swallowable tag under the caller's filter,
                // in a single attempt with no retry.
                stack.set(DataComponents.SULFUR_CUBE_CONTENT, new SulfurCubeContent(ItemStackTemplate.fromStack(randomFromTag(enabledFeatures, registryAccess, player, ItemTags.SULFUR_CUBE_SWALLOWABLE, filter))));
            }
            if (item instanceof BlockItem blockItem && blockItem.getBlock() instanceof BeehiveBlock) {
                List<BeehiveBlockEntity.Occupant> occupants = new ArrayList<>();
                // Starting the counter at nextInt(3) and counting up to 3 gives 3, 2 or 1 bees for
                // starts of 0, 1 and 2. Each bee starts with 0 ticks in the hive and a minimum
                // stay of 600.
                for (int i = player.getRandom().nextInt(3); i < 3; i++) {
                    CompoundTag tag = new CompoundTag();
                    tag.putString("id", "minecraft:bee");
                    occupants.add(new BeehiveBlockEntity.Occupant(TypedEntityData.of(EntityTypes.BEE, tag), 0, 600));
                }
                stack.set(DataComponents.BEES, new Bees(occupants));
            }
            // All five renamed operator blocks below carry this same custom-data marker, with the
            // key random_item:special set to true.
            CompoundTag tag = new CompoundTag();
            tag.putBoolean("random_item:special", true);
            // With special operator blocks on, each of the five kinds gets its own name, one grey
            // non-italic lore line, common rarity and the marker. With the setting off, they are
            // rejected as empty, which makes items draw again.
            if (config.randomItems$useSpecialOperatorBlocks()) {
                if (stack.is(Items.COMMAND_BLOCK)) {
                    stack.set(DataComponents.RARITY, Rarity.COMMON);
                    stack.set(DataComponents.ITEM_NAME, Component.literal("Item Giver"));
                    stack.set(DataComponents.LORE, new ItemLore(List.of(Component.literal("Gives a stack of a random item when placed").withStyle(Style.EMPTY.withColor(ChatFormatting.GRAY).withItalic(false)))));
                    stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                }
                if (stack.is(Items.CHAIN_COMMAND_BLOCK)) {
                    stack.set(DataComponents.RARITY, Rarity.COMMON);
                    stack.set(DataComponents.ITEM_NAME, Component.literal("Item Duplicator"));
                    stack.set(DataComponents.LORE, new ItemLore(List.of(Component.literal("Duplicates the item thrown on top").withStyle(Style.EMPTY.withColor(ChatFormatting.GRAY).withItalic(false)))));
                    stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                }
                if (stack.is(Items.REPEATING_COMMAND_BLOCK)) {
                    stack.set(DataComponents.RARITY, Rarity.COMMON);
                    stack.set(DataComponents.ITEM_NAME, Component.literal("Item Generator"));
                    stack.set(DataComponents.LORE, new ItemLore(List.of(Component.literal("Constantly generates a random item with the timer").withStyle(Style.EMPTY.withColor(ChatFormatting.GRAY).withItalic(false)))));
                    stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                }
                if (stack.is(Items.STRUCTURE_BLOCK)) {
                    stack.set(DataComponents.RARITY, Rarity.COMMON);
                    stack.set(DataComponents.ITEM_NAME, Component.literal("Structure Placer"));
                    stack.set(DataComponents.LORE, new ItemLore(List.of(Component.literal("Generates a random structure when placed").withStyle(Style.EMPTY.withColor(ChatFormatting.GRAY).withItalic(false)))));
                    stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                }
                if (stack.is(Items.JIGSAW)) {
                    stack.set(DataComponents.RARITY, Rarity.COMMON);
                    stack.set(DataComponents.ITEM_NAME, Component.literal("Block Randomizer"));
                    stack.set(DataComponents.LORE, new ItemLore(List.of(Component.literal("Randomizes all placed blocks within 10 blocks").withStyle(Style.EMPTY.withColor(ChatFormatting.GRAY).withItalic(false)))));
                    stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                }
            } else if (stack.is(Items.COMMAND_BLOCK) || stack.is(Items.CHAIN_COMMAND_BLOCK) || stack.is(Items.REPEATING_COMMAND_BLOCK) || stack.is(Items.STRUCTURE_BLOCK) || stack.is(Items.JIGSAW)) {
                return ItemStack.EMPTY;
            }
        } else if (stack.is(Items.COMMAND_BLOCK) || stack.is(Items.CHAIN_COMMAND_BLOCK) || stack.is(Items.REPEATING_COMMAND_BLOCK) || stack.is(Items.STRUCTURE_BLOCK) || stack.is(Items.JIGSAW)) {
            return ItemStack.EMPTY;
        }
        return stack;
    }

    /**
     * Block counterpart of items: draws any block the filter does not exclude and recurses until
     * block returns something other than air. The result pairs the state with optional custom data
     * for the block's entity.
     */
    public static Pair<BlockState, Optional<CustomData>> blocks(FeatureFlagSet enabledFeatures, RegistryAccess registryAccess, ServerPlayer player, Predicate<Block> filter) {
        Pair<BlockState, Optional<CustomData>> pair = block(Util.getRandom(BuiltInRegistries.BLOCK.stream().filter(filter.negate()).toList(), player.getRandom()), enabledFeatures, registryAccess, player, filter);
        return pair.getFirst().isAir() ? blocks(enabledFeatures, registryAccess, player, filter) : pair;
    }

    /**
     * Returns the block's default state, possibly with a random copper golem pose, plus custom
     * data for its block entity. A rejected block yields air with no data. Here the operator
     * blocks are always rejected, whatever the config says. Each branch below that builds data
     * replaces customData, except the decorated pot branch, which extends it.
     */
    public static Pair<BlockState, Optional<CustomData>> block(Block block, FeatureFlagSet enabledFeatures, RegistryAccess registryAccess, ServerPlayer player, Predicate<Block> filter) {
        BlockState state = block.defaultBlockState();
        CustomData customData = null;
        if (state.isAir() || state.is(Blocks.COMMAND_BLOCK) || state.is(Blocks.CHAIN_COMMAND_BLOCK) || state.is(Blocks.REPEATING_COMMAND_BLOCK) || state.is(Blocks.STRUCTURE_BLOCK) || state.is(Blocks.STRUCTURE_VOID) || state.is(Blocks.JIGSAW) || state.is(Blocks.TEST_BLOCK) || state.is(Blocks.TEST_INSTANCE_BLOCK) || !state.getBlock().isEnabled(enabledFeatures) || filter.test(block)) {
            return Pair.of(Blocks.AIR.defaultBlockState(), Optional.empty());
        }
        // Any randomizable container gets a random loot table name and seed. Decorated pots draw
        // from archaeology/ and pots/ tables, and every other container draws from chests/.
        if (block instanceof EntityBlock entityBlock && entityBlock.newBlockEntity(BlockPos.ZERO, state) instanceof RandomizableContainer container) {
            List<Identifier> resources = new ArrayList<>();
            for (Identifier resource : List.copyOf(player.level().getServer().reloadableRegistries().lookup().lookupOrThrow(Registries.LOOT_TABLE).listElementIds().map(ResourceKey::identifier).toList())) {
                if (container instanceof DecoratedPotBlockEntity ? resource.getPath().startsWith("archaeology/") || resource.getPath().startsWith("pots/") : resource.getPath().startsWith("chests/")) {
                    resources.add(resource);
                }
            }
            CompoundTag tag = new CompoundTag();
            tag.putString("LootTable", resources.get(player.getRandom().nextInt(resources.size())).toString());
            tag.putLong("LootTableSeed", player.getRandom().nextLong());
            customData = CustomData.of(tag);
        }
        if (block instanceof DecoratedPotBlock) {
            List<Item> items = new ArrayList<>();
            HolderSet<Item> tag = BuiltInRegistries.ITEM.getOrThrow(ItemTags.DECORATED_POT_SHERDS);
            for (int i = 0; i < 4; i++) {
                tag.getRandomElement(player.getRandom()).ifPresent(itemHolder -> items.add(itemHolder.value()));
            }
            // If the container branch above already set data, copying its tag keeps the loot table
            // and seed alongside the sherd list.
            CompoundTag compoundTag = customData != null ? customData.copyTag() : new CompoundTag();
            ListTag listTag = new ListTag();
            // Sherds are stored by registry id; the list holds four ids, or none if the sherd tag
            // is empty.
            listTag.addAll(items.stream().map(sherd -> StringTag.valueOf(BuiltInRegistries.ITEM.getKey(sherd).toString())).toList());
            compoundTag.put("sherds", listTag);
            customData = CustomData.of(compoundTag);
        }
        if (block instanceof BrushableBlock) {
            CompoundTag tag = new CompoundTag();
            // The hidden item is drawn exactly as in item's brushable branch, under the key
            // "item".
            tag.store("item", ItemStack.OPTIONAL_CODEC, items(enabledFeatures, registryAccess, player, false, candidate -> (candidate instanceof BlockItem candidateItem) && (candidateItem.getBlock() instanceof BrushableBlock)));
            customData = CustomData.of(tag);
        }
        // Shelf contents are written as an Items list of compound tags, each carrying a Slot byte.
        if (block instanceof ShelfBlock) {
            List<ItemStack> itemStacks = new ArrayList<>();
            int amount = player.getRandom().nextInt(3) + 1;
            for (int i = 0; i < amount; i++) {
                itemStacks.add(items(enabledFeatures, registryAccess, player, false, candidate -> (candidate instanceof BlockItem candidateItem) && (candidateItem.getBlock() instanceof ShelfBlock)));
            }
            CompoundTag tag = new CompoundTag();
            tag.putString("id", "minecraft:shelf");
            ListTag lootList = new ListTag();
            for(int slot = 0; slot < itemStacks.size(); ++slot) {
                // Each stack is encoded with the optional-stack codec. An element that encodes to
                // an empty tag, or fails to encode, is left out, and the rest keep their list
                // index as Slot. If only entries 0 and 2 encode, the list holds slots 0 and 2.
                CompoundTag element = (CompoundTag) ItemStack.OPTIONAL_CODEC.encodeStart(NbtOps.INSTANCE, itemStacks.get(slot)).result().orElse(new CompoundTag());
                if (!element.isEmpty()) {
                    element.putByte("Slot", (byte)slot);
                    lootList.add(element);
                }
            }
            tag.put("Items", lootList);
            customData = CustomData.of(tag);
        }
        if (block instanceof CopperGolemStatueBlock) {
            // The placed statue takes a pose chosen uniformly from all Pose values.
            state = state.setValue(BlockStateProperties.COPPER_GOLEM_POSE, Util.getRandom(CopperGolemStatueBlock.Pose.values(), player.getRandom()));
        }
        // Both standing and wall player heads store a random online player's profile under
        // "profile".
        if (state.is(Blocks.PLAYER_HEAD) || state.is(Blocks.PLAYER_WALL_HEAD)) {
            CompoundTag tag = new CompoundTag();
            tag.store("profile", ResolvableProfile.CODEC, ResolvableProfile.createResolved(player.level().getServer().getPlayerList().getPlayers().get(player.getRandom().nextInt(player.level().getServer().getPlayerCount())).getGameProfile()));
            customData = CustomData.of(tag);
        }
        if (state.getBlock() instanceof BeehiveBlock) {
            ListTag bees = new ListTag();
            // Uses the same 3, 2 or 1 bee count as the item branch, written as raw NBT entries
            // with the same entity id and tick values.
            for (int i = player.getRandom().nextInt(3); i < 3; i++) {
                CompoundTag tag = new CompoundTag();
                CompoundTag entityData = new CompoundTag();
                entityData.putString("id", "minecraft:bee");
                tag.put("entity_data", entityData);
                tag.putInt("ticks_in_hive", 0);
                tag.putInt("min_ticks_in_hive", 600);
                bees.add(tag);
            }
            CompoundTag tag = new CompoundTag();
            tag.put("bees", bees);
            customData = CustomData.of(tag);
        }
        return Pair.of(state, Optional.ofNullable(customData));
    }

    /**
     * Gathers the effect set of every suspicious-effect holder into a linked set keyed by item
     * type and components. Holders with identical effects therefore appear once, in first-seen
     * order. The returned list holds those distinct sets.
     */
    private static List<SuspiciousStewEffects> generateSuspiciousStews() {
        List<SuspiciousEffectHolder> holders = SuspiciousEffectHolder.getAllEffectHolders();
        Set<ItemStack> stews = ItemStackLinkedSet.createTypeAndComponentsSet();
        for (SuspiciousEffectHolder effectHolder : holders) {
            ItemStack stack = new ItemStack(Items.SUSPICIOUS_STEW, 1);
            stack.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, effectHolder.getSuspiciousEffects());
            stews.add(stack);
        }
        return stews.stream().map(stack -> stack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS)).collect(Collectors.toList());
    }

    private static FireworkExplosion createExplosion(RandomSource random) {
        // Every dye's firework colour is shuffled and the first 1 to 5 are kept, so no dye
        // contributes twice to one colour list. The fade list is chosen the same way,
        // independently.
        IntList colors = Arrays.stream(DyeColor.values()).map(DyeColor::getFireworkColor).collect(IntArrayList::of, IntList::add, IntList::addAll);
        Util.shuffle(colors, random);
        colors = colors.subList(0, random.nextInt(1, 6));
        IntList fadeColors = Arrays.stream(DyeColor.values()).map(DyeColor::getFireworkColor).collect(IntArrayList::of, IntList::add, IntList::addAll);
        Util.shuffle(fadeColors, random);
        fadeColors = fadeColors.subList(0, random.nextInt(1, 6));
        // nextInt(length) yields every shape id. Fade colours are used half the time, and trail
        // and twinkle are each a coin flip.
        return new FireworkExplosion(FireworkExplosion.Shape.byId(random.nextInt(FireworkExplosion.Shape.values().length)), colors, random.nextBoolean() ? fadeColors : IntList.of(), random.nextBoolean(), random.nextBoolean());
    }

    /**
     * Returns one or two explosions, since nextInt(1, 3) excludes 3; each one is generated
     * independently.
     */
    private static List<FireworkExplosion> createExplosions(RandomSource random) {
        List<FireworkExplosion> explosions = new ArrayList<>();
        int amount = random.nextInt(1, 3);
        for (int i = 0; i < amount; i++) {
            explosions.add(createExplosion(random));
        }
        return explosions;
    }
}
