/*
 * Supplies random item stacks and block data for players, and loads and saves the plugin's
 * settings. items() and blocks() pick a random registry entry that the caller's predicate does not
 * exclude. They pass it to item() or block(), which return an empty stack or air for blocked
 * types, and the caller then simply draws again. When item processing is on, item() fills in
 * type-specific data such as potions, enchantments, trims, loot, sherds, fireworks and marked
 * operator blocks. The static Config is filled from config.yml in onEnable, read while items are
 * generated, and written back in onDisable. Defaults come from a bundled resource named after the
 * running Minecraft version.
 */
package net.peldelio.randomitems;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import io.papermc.paper.ServerBuildInfo;
import io.papermc.paper.datacomponent.DataComponentTypes;
import io.papermc.paper.datacomponent.item.BundleContents;
import io.papermc.paper.datacomponent.item.Fireworks;
import io.papermc.paper.datacomponent.item.ItemArmorTrim;
import io.papermc.paper.datacomponent.item.ItemAttributeModifiers;
import io.papermc.paper.datacomponent.item.ItemContainerContents;
import io.papermc.paper.datacomponent.item.ItemLore;
import io.papermc.paper.datacomponent.item.OminousBottleAmplifier;
import io.papermc.paper.datacomponent.item.PotDecorations;
import io.papermc.paper.datacomponent.item.PotionContents;
import io.papermc.paper.datacomponent.item.ResolvableProfile;
import io.papermc.paper.datacomponent.item.SeededContainerLoot;
import io.papermc.paper.datacomponent.item.SuspiciousStewEffects;
import io.papermc.paper.datacomponent.item.Tool;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import io.papermc.paper.potion.SuspiciousEffectEntry;
import io.papermc.paper.registry.RegistryAccess;
import io.papermc.paper.registry.RegistryKey;
import io.papermc.paper.registry.keys.tags.BlockTypeTagKeys;
import io.papermc.paper.registry.keys.tags.ItemTypeTagKeys;
import io.papermc.paper.registry.tag.TagKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.stream.Collectors;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.key.Key;
import net.kyori.adventure.key.Keyed;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.util.TriState;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.BlockType;
import org.bukkit.block.data.BlockData;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ItemType;
import org.bukkit.inventory.meta.trim.ArmorTrim;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;
import org.bukkit.loot.LootContext;
import org.bukkit.loot.LootTable;
import org.bukkit.loot.LootTables;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionType;

import static net.kyori.adventure.text.Component.text;
import static net.kyori.adventure.text.format.TextDecoration.ITALIC;

/**
 * Entry point of the plugin; it also holds the generation logic that the listener and the command
 * classes registered in onEnable call into.
 */
public final class RandomItemPlugin extends JavaPlugin {
    /**
     * Namespace for every key made by id(), such as the attribute modifier keys and the "special"
     * persistent-data flag on operator blocks.
     */
    public static final String PLUGIN_NAMESPACE = "random_item";
    /**
     * Shared static settings, so they exist before the plugin is enabled; onEnable overwrites them
     * from the file and onDisable writes them back.
     */
    public static final Config config = new Config();

    /**
     * Loaded lazily by getConfig(); it stays null until reloadConfig() first runs.
     */
    private FileConfiguration newConfig = null;
    /**
     * Cached on first use by getConfigFile() so every caller gets the same File for config.yml.
     */
    private File configFile = null;

    /**
     * Looks up the running instance by class, so static code elsewhere can reach the plugin
     * without holding a reference.
     */
    public static RandomItemPlugin randomItemPlugin() {
        return getPlugin(RandomItemPlugin.class);
    }

    /**
     * Builds a fresh mutable map of four preset stacks keyed by player UUID on each call; onEnable
     * merges it in when the special-items section cannot be read. The presets differ only in
     * material, name, colour, enchantments and the key path of their modifiers.
     */
    public static Map<UUID, ItemStack> defaultSpecialItems() {
        Map<UUID, ItemStack> specialItems = new HashMap<>();
        // Cheapest Pickle
        ItemStack theCheapestPickle = new ItemStack(Material.SEA_PICKLE);
        // Custom names render in italics unless told otherwise, so italic is switched off
        // explicitly and a fixed RGB colour is applied.
        theCheapestPickle.setData(DataComponentTypes.CUSTOM_NAME, text("The Cheapest Pickle").decoration(ITALIC, false).color(TextColor.color(0x3FD157)));
        // The unsafe variant skips level caps and item-type checks, which lets a sea pickle carry
        // Fire Aspect at level 10.
        theCheapestPickle.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 10);
        // Every modifier uses the MAINHAND group, so the bonuses apply only while the item is held
        // in the main hand. The ADD_SCALAR entries scale the base value; for example, SCALE 0.5
        // turns a base scale of 1.0 into 1.5.
        theCheapestPickle.setData(DataComponentTypes.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.itemAttributes()
                .addModifier(Attribute.ARMOR, new AttributeModifier(id("pickle"), 20, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(id("pickle"), 3, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.ATTACK_DAMAGE, new AttributeModifier(id("pickle"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.ATTACK_KNOCKBACK, new AttributeModifier(id("pickle"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.MAX_HEALTH, new AttributeModifier(id("pickle"), 20, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.SCALE, new AttributeModifier(id("pickle"), 0.5, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.JUMP_STRENGTH, new AttributeModifier(id("pickle"), 3, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.SAFE_FALL_DISTANCE, new AttributeModifier(id("pickle"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
        );
        // Forces the enchantment shimmer to show whatever the enchantment state is.
        theCheapestPickle.setData(DataComponentTypes.ENCHANTMENT_GLINT_OVERRIDE, true);
        // Limits the stack to one, so two copies never merge.
        theCheapestPickle.setData(DataComponentTypes.MAX_STACK_SIZE, 1);
        // Adds a rule for each of the four tool tags with speed 9 and drops enabled, so blocks in
        // those tags mine fast and drop their items. Any other block uses the default speed of 1,
        // and each block mined costs 1 durability where the item has any.
        theCheapestPickle.setData(DataComponentTypes.TOOL, Tool.tool()
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_PICKAXE), 9F, TriState.TRUE))
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_AXE), 9F, TriState.TRUE))
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_SHOVEL), 9F, TriState.TRUE))
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_HOE), 9F, TriState.TRUE))
                .defaultMiningSpeed(1)
                .damagePerBlock(1)
        );
        // The key is the owner's UUID; items() gives this stack only to the player whose UUID
        // matches.
        specialItems.put(UUID.fromString("0da494af-d922-40aa-9174-2b795512051f"), theCheapestPickle);
        // The Establ0ck
        ItemStack theEstabl0ck = new ItemStack(Material.STONE);
        // Same recipe as the pickle above, with its own colour and the modifier key path "esta".
        theEstabl0ck.setData(DataComponentTypes.CUSTOM_NAME, text("The Establ0ck").decoration(ITALIC, false).color(TextColor.color(0xABABAB)));
        theEstabl0ck.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 10);
        theEstabl0ck.setData(DataComponentTypes.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.itemAttributes()
                .addModifier(Attribute.ARMOR, new AttributeModifier(id("esta"), 20, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(id("esta"), 3, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.ATTACK_DAMAGE, new AttributeModifier(id("esta"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.ATTACK_KNOCKBACK, new AttributeModifier(id("esta"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.MAX_HEALTH, new AttributeModifier(id("esta"), 20, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.SCALE, new AttributeModifier(id("esta"), 0.5, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.JUMP_STRENGTH, new AttributeModifier(id("esta"), 3, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.SAFE_FALL_DISTANCE, new AttributeModifier(id("esta"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
        );
        theEstabl0ck.setData(DataComponentTypes.ENCHANTMENT_GLINT_OVERRIDE, true);
        theEstabl0ck.setData(DataComponentTypes.MAX_STACK_SIZE, 1);
        theEstabl0ck.setData(DataComponentTypes.TOOL, Tool.tool()
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_PICKAXE), 9F, TriState.TRUE))
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_AXE), 9F, TriState.TRUE))
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_SHOVEL), 9F, TriState.TRUE))
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_HOE), 9F, TriState.TRUE))
                .defaultMiningSpeed(1)
                .damagePerBlock(1)
        );
        specialItems.put(UUID.fromString("d7e048f1-8f13-49d9-ab7d-2e901be183b1"), theEstabl0ck);
        // The Not-so-tiny MAC Dude
        ItemStack theNotSoTinyMACDude = new ItemStack(Material.BOW);
        theNotSoTinyMACDude.setData(DataComponentTypes.CUSTOM_NAME, text("The Not-so-tiny MAC Dude").decoration(ITALIC, false).color(TextColor.color(0x229CE3)));
        theNotSoTinyMACDude.addUnsafeEnchantment(Enchantment.FLAME, 1);
        // These bow enchantment levels are far above normal limits, which addUnsafeEnchantment
        // allows.
        theNotSoTinyMACDude.addUnsafeEnchantment(Enchantment.POWER, 50);
        theNotSoTinyMACDude.addUnsafeEnchantment(Enchantment.PUNCH, 20);
        theNotSoTinyMACDude.addUnsafeEnchantment(Enchantment.UNBREAKING, 10);
        // Same modifier set as the other presets, keyed "tucker"; the attack and armor values
        // apply when the bow is held in the main hand.
        theNotSoTinyMACDude.setData(DataComponentTypes.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.itemAttributes()
                .addModifier(Attribute.ARMOR, new AttributeModifier(id("tucker"), 20, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(id("tucker"), 3, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.ATTACK_DAMAGE, new AttributeModifier(id("tucker"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.ATTACK_KNOCKBACK, new AttributeModifier(id("tucker"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.MAX_HEALTH, new AttributeModifier(id("tucker"), 20, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.SCALE, new AttributeModifier(id("tucker"), 0.5, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.JUMP_STRENGTH, new AttributeModifier(id("tucker"), 3, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.SAFE_FALL_DISTANCE, new AttributeModifier(id("tucker"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
        );
        theNotSoTinyMACDude.setData(DataComponentTypes.ENCHANTMENT_GLINT_OVERRIDE, true);
        theNotSoTinyMACDude.setData(DataComponentTypes.MAX_STACK_SIZE, 1);
        theNotSoTinyMACDude.setData(DataComponentTypes.TOOL, Tool.tool()
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_PICKAXE), 9F, TriState.TRUE))
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_AXE), 9F, TriState.TRUE))
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_SHOVEL), 9F, TriState.TRUE))
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_HOE), 9F, TriState.TRUE))
                .defaultMiningSpeed(1)
                .damagePerBlock(1)
        );
        specialItems.put(UUID.fromString("1a9d589d-db4c-4763-85c8-789b524708ad"), theNotSoTinyMACDude);
        // The Ultimate Plan
        ItemStack theUltimatePlan = new ItemStack(Material.PAPER);
        theUltimatePlan.setData(DataComponentTypes.CUSTOM_NAME, text("The Ultimate Plan").decoration(ITALIC, false).color(TextColor.color(0x2E55F2)));
        theUltimatePlan.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 10);
        // Same modifier set again, with the key path "ultimate"; only the material and name set
        // this preset apart.
        theUltimatePlan.setData(DataComponentTypes.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.itemAttributes()
                .addModifier(Attribute.ARMOR, new AttributeModifier(id("ultimate"), 20, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(id("ultimate"), 3, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.ATTACK_DAMAGE, new AttributeModifier(id("ultimate"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.ATTACK_KNOCKBACK, new AttributeModifier(id("ultimate"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.MAX_HEALTH, new AttributeModifier(id("ultimate"), 20, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.SCALE, new AttributeModifier(id("ultimate"), 0.5, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.JUMP_STRENGTH, new AttributeModifier(id("ultimate"), 3, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                .addModifier(Attribute.SAFE_FALL_DISTANCE, new AttributeModifier(id("ultimate"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
        );
        theUltimatePlan.setData(DataComponentTypes.ENCHANTMENT_GLINT_OVERRIDE, true);
        theUltimatePlan.setData(DataComponentTypes.MAX_STACK_SIZE, 1);
        theUltimatePlan.setData(DataComponentTypes.TOOL, Tool.tool()
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_PICKAXE), 9F, TriState.TRUE))
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_AXE), 9F, TriState.TRUE))
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_SHOVEL), 9F, TriState.TRUE))
                .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_HOE), 9F, TriState.TRUE))
                .defaultMiningSpeed(1)
                .damagePerBlock(1)
        );
        specialItems.put(UUID.fromString("bc31fa8f-dbbe-4ee0-b4e7-8648d292c8b9"), theUltimatePlan);
        // The caller gets the mutable HashMap itself and may change it.
        return specialItems;
    }

    /**
     * Builds a key under the plugin namespace. NamespacedKey rejects invalid paths (for example
     * upper-case letters) with IllegalArgumentException.
     */
    public static NamespacedKey id(String path) {
        return new NamespacedKey(PLUGIN_NAMESPACE, path);
    }

    /**
     * A special item is returned with chance 1 in special-item-chance; with 100, nextInt(100) must
     * give 0, which is a 1 % chance. The chance > 0 test comes first so that nextInt never gets a
     * bound of zero or less, which would throw. The stored stack is cloned, so the copy in config
     * is never handed out or changed.
     */
    public ItemStack items(Player player, boolean allowSpecialItems, Predicate<ItemType> excludedItems) {
        Random random = new Random();
        Map<UUID, ItemStack> specialItems = config.getSpecialItems();
        if (config.getSpecialItemChance() > 0 && allowSpecialItems && random.nextInt(config.getSpecialItemChance()) == 0 && specialItems.containsKey(player.getUniqueId())) {
            return specialItems.get(player.getUniqueId()).clone();
        } else {
            // Picks from every item type the predicate does not exclude; item() may still reject
            // the pick for its own reasons.
            ItemStack stack = item(Util.getRandom(Registry.ITEM.stream().filter(excludedItems.negate()).toList(), random), player, excludedItems, random);
            // An empty result means item() rejected the type, so the whole draw is repeated with a
            // new Random until a usable stack comes back.
            return stack.isEmpty() ? items(player, allowSpecialItems, excludedItems) : stack; // prevent air
        }
    }

    /**
     * Picks only among the members of the tag. Unlike items(), there is no retry, so the caller
     * can receive an empty stack when item() rejects the pick.
     */
    public ItemStack randomFromTag(Player player, TagKey<ItemType> tagKey, Predicate<ItemType> excludedItems, Random random) {
        return item(Util.getRandom(Registry.ITEM.getTag(tagKey).resolve(Registry.ITEM).stream().filter(excludedItems.negate()).toList(), random), player, excludedItems, random);
    }

    /**
     * Returns ItemStack.empty() as a rejection marker that items() understands. Otherwise it
     * returns the stack, decorated according to config.processItems().
     */
    public ItemStack item(ItemType item, Player player, Predicate<ItemType> excludedItems, Random random) {
        ItemStack stack = item.createItemStack();
        // Because && binds tighter than ||, the version check guards only the two test-block
        // comparisons. The other conditions are always evaluated: the feature flags of the first
        // loaded world, a fixed list of blocked types, and the caller's predicate again, since
        // this public method may be called without pre-filtering.
        if (isAtLeast("1.21.5") && (item == ItemType.TEST_BLOCK || item == ItemType.TEST_INSTANCE_BLOCK) || item == ItemType.AIR || item == ItemType.DEBUG_STICK || item == ItemType.COMMAND_BLOCK_MINECART || item == ItemType.STRUCTURE_VOID || !getServer().getWorlds().getFirst().isEnabled(item) || excludedItems.test(item)) {
            return ItemStack.empty();
        } else {
            if (config.processItems()) {
                // Picks any potion type from the registry, including for tipped arrows.
                if (item == ItemType.POTION || item == ItemType.SPLASH_POTION || item == ItemType.LINGERING_POTION || item == ItemType.TIPPED_ARROW) {
                    PotionType potion = Util.getRandom(Registry.POTION.stream().toList(), random);
                    stack.setData(DataComponentTypes.POTION_CONTENTS, PotionContents.potionContents().potion(potion));
                }
                if (item == ItemType.ENCHANTED_BOOK) {
                    // The enchanted book is rebuilt from a plain book enchanted with 1 to 29
                    // levels (the upper bound of nextInt is exclusive). The true flag allows
                    // treasure enchantments.
                    stack = ItemType.BOOK.createItemStack().enchantWithLevels(random.nextInt(1, 30), true, random);
                }
                // Each item except a plain book has a 1 in 10 chance to be enchanted. This
                // includes enchanted books, since the test uses the type rather than the new
                // stack.
                if (item != ItemType.BOOK && random.nextInt(10) == 0) {
                    stack = stack.enchantWithLevels(random.nextInt(1, 30), true, random);
                }
                // Trimmable armor gets a trim with a random material and pattern with a 1 in 32
                // chance.
                if (Registry.ITEM.getTag(ItemTypeTagKeys.TRIMMABLE_ARMOR).resolve(Registry.ITEM).contains(item) && random.nextInt(32) == 0) {
                    TrimMaterial material = Util.getRandom(RegistryAccess.registryAccess().getRegistry(RegistryKey.TRIM_MATERIAL).stream().toList(), random);
                    TrimPattern pattern = Util.getRandom(RegistryAccess.registryAccess().getRegistry(RegistryKey.TRIM_PATTERN).stream().toList(), random);
                    stack.setData(DataComponentTypes.TRIM, ItemArmorTrim.itemArmorTrim(new ArmorTrim(material, pattern)).build());
                }
                // The chest tables are collected on each call by matching table keys that start
                // with "chests/".
                if (Registry.ITEM.getTag(ItemTypeTagKeys.BUNDLES).resolve(Registry.ITEM).contains(item)) {
                    List<LootTable> chestLootTables = new ArrayList<>();
                    for (LootTables table : LootTables.values()) {
                        if (table.getKey().value().startsWith("chests/")) {
                            chestLootTables.add(table.getLootTable());
                        }
                    }
                    // The loot is rolled at the player's location with the player as the looted
                    // entity. populateLoot returns a collection, which is copied into a list here.
                    List<ItemStack> stacks = List.copyOf(chestLootTables.get(random.nextInt(chestLootTables.size())).populateLoot(random, new LootContext.Builder(player.getLocation()).lootedEntity(player).build()));
                    // Empty stacks from the loot roll are dropped before the list is stored as
                    // bundle contents.
                    stack.setData(DataComponentTypes.BUNDLE_CONTENTS, BundleContents.bundleContents(stacks.stream().filter(loot -> !loot.isEmpty()).toList()));
                }
                // Because of short-circuiting, the copper-chest tag is looked up only on 1.21.9 or
                // later.
                boolean isCopperChest = isAtLeast("1.21.9") && Registry.ITEM.getTag(ItemTypeTagKeys.COPPER_CHESTS).resolve(Registry.ITEM).contains(item);
                if (item == ItemType.CHEST || item == ItemType.TRAPPED_CHEST || item == ItemType.BARREL || item == ItemType.DISPENSER || item == ItemType.DROPPER || item == ItemType.HOPPER || item == ItemType.CRAFTER || isCopperChest || Registry.ITEM.getTag(ItemTypeTagKeys.SHULKER_BOXES).resolve(Registry.ITEM).contains(item)) {
                    List<Key> chestLootTables = new ArrayList<>();
                    for (LootTables table : LootTables.values()) {
                        if (table.getKey().value().startsWith("chests/")) {
                            chestLootTables.add(table.getKey());
                        }
                    }
                    // Containers store only a loot table key, chosen from the same "chests/"
                    // tables, rather than concrete items.
                    stack.setData(DataComponentTypes.CONTAINER_LOOT, SeededContainerLoot.seededContainerLoot(chestLootTables.get(random.nextInt(chestLootTables.size()))));
                }
                if (item == ItemType.DECORATED_POT) {
                    List<ItemType> sherds = new ArrayList<>();
                    List<ItemType> sherdTag = List.copyOf(Registry.ITEM.getTag(ItemTypeTagKeys.DECORATED_POT_SHERDS).resolve(Registry.ITEM));
                    // The four sherds are drawn independently, so repeats are possible; for
                    // example, all four can be the same sherd.
                    for (int i = 0; i < 4; i++) sherds.add(Util.getRandom(sherdTag, random));
                    stack.setData(DataComponentTypes.POT_DECORATIONS, PotDecorations.potDecorations(sherds.get(0), sherds.get(1), sherds.get(2), sherds.get(3)));
                    List<LootTable> potLootTables = new ArrayList<>();
                    for (LootTables table : LootTables.values()) {
                        if (table.getKey().value().startsWith("pots/")) {
                            potLootTables.add(table.getLootTable());
                        }
                    }
                    // Pot contents come from a random table whose key starts with "pots/", rolled
                    // like the bundle loot.
                    List<ItemStack> stacks = List.copyOf(potLootTables.get(random.nextInt(potLootTables.size())).populateLoot(random, new LootContext.Builder(player.getLocation()).lootedEntity(player).build()));
                    stack.setData(DataComponentTypes.CONTAINER, ItemContainerContents.containerContents(stacks));
                }
                // The shelf tag only exists on 1.21.9 or later, so the version check comes first.
                if (isAtLeast("1.21.9") && Registry.ITEM.getTag(ItemTypeTagKeys.WOODEN_SHELVES).resolve(Registry.ITEM).contains(item)) {
                    List<ItemStack> stacks = new ArrayList<>();
                    // nextInt(3) gives 0 to 2, so each shelf holds 1 to 3 items.
                    int count = random.nextInt(3)+1;
                    for (int i = 0; i < count; i++) {
                        // The contents come from items() with special items turned off and shelves
                        // excluded, so a shelf never contains a shelf and the generation cannot
                        // nest without end. The caller's own excludedItems predicate is not passed
                        // on to these contents.
                        stacks.add(items(player, false, candidate -> Registry.ITEM.getTag(ItemTypeTagKeys.WOODEN_SHELVES).resolve(Registry.ITEM).contains(candidate)));
                    }
                    stack.setData(DataComponentTypes.CONTAINER, ItemContainerContents.containerContents(stacks));
                }
                if (item == ItemType.PLAYER_HEAD) {
                    // The head takes the profile of a random online player.
                    stack.setData(DataComponentTypes.PROFILE, ResolvableProfile.resolvableProfile(
                            Util.getRandom(getServer().getOnlinePlayers().stream().map(Player::getPlayerProfile).toList(), random)));
                    // A random sound from the registry is stored by its key as the head's note
                    // block sound.
                    stack.setData(DataComponentTypes.NOTE_BLOCK_SOUND, Registry.SOUNDS.getKeyOrThrow(Util.getRandom(Registry.SOUNDS.stream().toList(), random)));
                }
                // A rocket gets 1 or 2 explosions and a flight duration of 1 or 2, since
                // nextInt(1, 3) excludes 3.
                if (item == ItemType.FIREWORK_ROCKET) stack.setData(DataComponentTypes.FIREWORKS, Fireworks.fireworks(createExplosions(random), random.nextInt(1, 3)));
                if (item == ItemType.FIREWORK_STAR) stack.setData(DataComponentTypes.FIREWORK_EXPLOSION, createExplosion(random));
                if (item == ItemType.GOAT_HORN) stack.setData(DataComponentTypes.INSTRUMENT, Util.getRandom(RegistryAccess.registryAccess().getRegistry(RegistryKey.INSTRUMENT).stream().toList(), random));
                if (item == ItemType.SUSPICIOUS_STEW) {
                    // The stew gets one random effect lasting nextInt(7, 12) * 20 ticks, which is
                    // 7 to 11 seconds; for example, 9 gives 180 ticks.
                    stack.setData(DataComponentTypes.SUSPICIOUS_STEW_EFFECTS, SuspiciousStewEffects.suspiciousStewEffects().add(SuspiciousEffectEntry.create(Util.getRandom(Registry.EFFECT.stream().toList(), random), random.nextInt(7, 12)*20)).build());
                }
                if (item == ItemType.OMINOUS_BOTTLE) {
                    // The amplifier is drawn from 0 to 3.
                    stack.setData(DataComponentTypes.OMINOUS_BOTTLE_AMPLIFIER, OminousBottleAmplifier.amplifier(random.nextInt(0, 4)));
                }
                if (item == ItemType.KNOWLEDGE_BOOK) {
                    // All server recipes are copied into a list on each call, and only those that
                    // implement Keyed can supply the single recipe key stored on the book.
                    stack.setData(DataComponentTypes.RECIPES, List.of(Util.getRandom(Lists.newArrayList(Bukkit.recipeIterator()).stream().filter(recipe -> recipe instanceof Keyed).map(recipe -> ((Keyed) recipe).key()).toList(), random)));
                }
                // When enabled, operator blocks are kept but relabelled with a common rarity, a
                // new name and a grey lore line. They are also flagged with a boolean under the
                // random_item:special key, stored through editMeta because the persistent data
                // container lives on the item meta.
                if (config.useSpecialOperatorBlocks()) {
                    if (item == ItemType.COMMAND_BLOCK) {
                        stack.setData(DataComponentTypes.RARITY, ItemRarity.COMMON);
                        stack.setData(DataComponentTypes.ITEM_NAME, text("Item Giver"));
                        stack.setData(DataComponentTypes.LORE, ItemLore.lore(List.of(text("Gives a stack of a random item when placed").decoration(ITALIC, false).color(NamedTextColor.GRAY))));
                        stack.editMeta(meta -> meta.getPersistentDataContainer().set(id("special"), PersistentDataType.BOOLEAN, true));
                    }
                    if (item == ItemType.CHAIN_COMMAND_BLOCK) {
                        stack.setData(DataComponentTypes.RARITY, ItemRarity.COMMON);
                        stack.setData(DataComponentTypes.ITEM_NAME, text("Item Duplicator"));
                        stack.setData(DataComponentTypes.LORE, ItemLore.lore(List.of(text("Duplicates the item thrown on top").decoration(ITALIC, false).color(NamedTextColor.GRAY))));
                        stack.editMeta(meta -> meta.getPersistentDataContainer().set(id("special"), PersistentDataType.BOOLEAN, true));
                    }
                    if (item == ItemType.REPEATING_COMMAND_BLOCK) {
                        stack.setData(DataComponentTypes.RARITY, ItemRarity.COMMON);
                        stack.setData(DataComponentTypes.ITEM_NAME, text("Item Generator"));
                        stack.setData(DataComponentTypes.LORE, ItemLore.lore(List.of(text("Constantly generates a random item with the timer").decoration(ITALIC, false).color(NamedTextColor.GRAY))));
                        stack.editMeta(meta -> meta.getPersistentDataContainer().set(id("special"), PersistentDataType.BOOLEAN, true));
                    }
                    if (item == ItemType.STRUCTURE_BLOCK) {
                        stack.setData(DataComponentTypes.RARITY, ItemRarity.COMMON);
                        stack.setData(DataComponentTypes.ITEM_NAME, text("Structure Placer"));
                        stack.setData(DataComponentTypes.LORE, ItemLore.lore(List.of(text("Generates a random structure when placed").decoration(ITALIC, false).color(NamedTextColor.GRAY))));
                        stack.editMeta(meta -> meta.getPersistentDataContainer().set(id("special"), PersistentDataType.BOOLEAN, true));
                    }
                    if (item == ItemType.JIGSAW) {
                        stack.setData(DataComponentTypes.RARITY, ItemRarity.COMMON);
                        stack.setData(DataComponentTypes.ITEM_NAME, text("Block Randomizer"));
                        stack.setData(DataComponentTypes.LORE, ItemLore.lore(List.of(text("Randomizes all placed blocks within 10 blocks").decoration(ITALIC, false).color(NamedTextColor.GRAY))));
                        stack.editMeta(meta -> meta.getPersistentDataContainer().set(id("special"), PersistentDataType.BOOLEAN, true));
                    }
                }
                else {
                    // With the feature off, these five blocks are rejected, so items() draws
                    // again.
                    if (item == ItemType.COMMAND_BLOCK || item == ItemType.CHAIN_COMMAND_BLOCK || item == ItemType.REPEATING_COMMAND_BLOCK || item == ItemType.STRUCTURE_BLOCK || item == ItemType.JIGSAW) {
                        return ItemStack.empty();
                    }
                }
            } else {
                // Without processing, the operator blocks are rejected just the same; they never
                // come out as plain blocks.
                if (item == ItemType.COMMAND_BLOCK || item == ItemType.CHAIN_COMMAND_BLOCK || item == ItemType.REPEATING_COMMAND_BLOCK || item == ItemType.STRUCTURE_BLOCK || item == ItemType.JIGSAW) {
                    return ItemStack.empty();
                }
            }
            return stack;
        }
    }

    /**
     * The dotted parts are compared in order, and the first part that differs decides; server parts
     * missing from the end count as 0. For example, "1.21.9-rc1" is cut at '-' to "1.21.9", giving
     * [1, 21, 9]. Against "1.21.5" that is 1=1, 21=21 and 9>5, so the result is true, as it is for
     * "1.22.1" (22>21).
     */
    public static boolean isAtLeast(String version) {
        // Each dotted part must be a plain integer; an argument such as "1.21-pre" throws
        // NumberFormatException.
        int[] versionParts = Arrays.stream(version.split("\\.")).mapToInt(Integer::parseInt).toArray();
        // The server id is also cut at the first 'w'; for example, "24w10a" keeps only "24", which
        // gives [24].
        int[] mcVersionParts = Arrays.stream(ServerBuildInfo.buildInfo().minecraftVersionId().split("[-w]")[0].split("\\.")).mapToInt(Integer::parseInt).toArray();
        // Only as many parts as the argument has are compared; extra server parts are ignored, so
        // "1.21" matches a "1.21.4" server.
        for (int i = 0; i < versionParts.length; i++) {
            int current = i < mcVersionParts.length ? mcVersionParts[i] : 0;
            if (current != versionParts[i]) return current > versionParts[i];
        }
        return true;
    }

    /**
     * Same retry pattern as items(): the draw is repeated whenever block() answers with air.
     */
    public BlockData blocks(Predicate<BlockType> excludedBlocks) {
        Random random = new Random();
        BlockData block = block(Util.getRandom(Registry.BLOCK.stream().filter(excludedBlocks.negate()).toList(), random), excludedBlocks);
        // isAir covers every air material, so the rejection marker and any genuine air pick both
        // cause a retry.
        return block.getMaterial().isAir() ? blocks(excludedBlocks) : block; // prevent air
    }

    /**
     * Returns plain air as a rejection marker. Unlike item(), the operator blocks are always
     * rejected here, whatever the config says.
     */
    public BlockData block(BlockType block, Predicate<BlockType> excludedBlocks) {
        BlockData state = block.createBlockData();
        // As in item(), the version check applies only to the test-block comparisons because of
        // operator precedence.
        if (isAtLeast("1.21.5") && (block == BlockType.TEST_BLOCK || block == BlockType.TEST_INSTANCE_BLOCK) || state.getMaterial().isAir() || block == BlockType.COMMAND_BLOCK || block == BlockType.CHAIN_COMMAND_BLOCK || block == BlockType.REPEATING_COMMAND_BLOCK || block == BlockType.STRUCTURE_BLOCK || block == BlockType.STRUCTURE_VOID || block == BlockType.JIGSAW || !getServer().getWorlds().getFirst().isEnabled(block) || excludedBlocks.test(block)) {
            return BlockType.AIR.createBlockData();
        } else {
            return state;
        }
    }

    /**
     * Builds one random firework explosion; the colour lists are drawn without repeats because
     * each list is shuffled and then cut.
     */
    private FireworkEffect createExplosion(Random random) {
        List<Color> colors = Arrays.stream(DyeColor.values()).map(DyeColor::getFireworkColor).collect(Collectors.toList());
        Util.shuffle(colors, random);
        // Keeps the first 1 to 5 entries of the shuffled dye colours, so the colours are distinct;
        // for example, a draw of 3 keeps three different colours.
        colors = colors.subList(0, random.nextInt(1, 6));
        List<Color> fadeColors = Arrays.stream(DyeColor.values()).map(DyeColor::getFireworkColor).collect(Collectors.toList());
        Util.shuffle(fadeColors, random);
        // Fade colours come from a separate shuffle, but they are used only when the coin flip
        // below allows it.
        fadeColors = fadeColors.subList(0, random.nextInt(1, 6));
        // The shape is picked uniformly from all FireworkEffect types, and flicker and trail are
        // each a separate coin flip.
        return FireworkEffect.builder()
                .with(FireworkEffect.Type.values()[random.nextInt(FireworkEffect.Type.values().length)])
                .withColor(colors)
                .withFade(random.nextBoolean() ? fadeColors : ImmutableList.of())
                .flicker(random.nextBoolean())
                .trail(random.nextBoolean())
                .build();
    }

    /**
     * Builds 1 or 2 independent explosions, since nextInt(1, 3) excludes 3.
     */
    private List<FireworkEffect> createExplosions(Random random) {
        List<FireworkEffect> list = new ArrayList<>();
        int count = random.nextInt(1, 3);
        for(int i = 0; i < count; i++) {
            list.add(createExplosion(random));
        }
        return list;
    }

    /**
     * Always points at config.yml in the data folder; the file may not exist yet.
     */
    public File getConfigFile() {
        if (configFile == null) {
            configFile = new File(getDataFolder(), "config.yml");
        }
        return configFile;
    }

    /**
     * Reads config.yml from disk, then attaches defaults from a resource named after the Minecraft
     * version id, for example "config-1.21.4.yml". When the jar has no resource for that version,
     * no defaults are set and the fallbacks in onEnable apply.
     */
    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(getConfigFile());
        final InputStream defConfigStream = getResource("config-" + ServerBuildInfo.buildInfo().minecraftVersionId() + ".yml");
        if (defConfigStream == null) return;
        // Using the existing stream in try-with-resources closes it after the defaults are read.
        try (defConfigStream) {
            newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Loads on first access, so callers never see a null configuration.
     */
    public FileConfiguration getConfig() {
        if (newConfig == null) this.reloadConfig();
        return newConfig;
    }

    /**
     * Copies a bundled resource to a different file name in the data folder. Backslashes in the
     * resource path become forward slashes, so paths in Windows style still resolve inside the
     * jar.
     */
    public void saveResource(String resourcePath, String fileName, boolean replace) {
        if (resourcePath == null || resourcePath.equals("")) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + getFile());

        File outFile = new File(getDataFolder(), fileName);
        int lastIndex = fileName.lastIndexOf('/');
        // For a bare name such as "config.yml", lastIndexOf returns -1, Math.max turns it into 0,
        // and the directory becomes the data folder itself.
        File outDir = new File(getDataFolder(), fileName.substring(0, Math.max(lastIndex, 0)));

        if (!outDir.exists()) {
            outDir.mkdirs();
        }

        try (in) {
            // An existing file is kept and only a warning is logged unless replace is true.
            if (outFile.exists() && !replace) {
                getLogger().log(Level.WARNING, "Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
            }
            else {
                try (OutputStream out = new FileOutputStream(outFile)) {
                    // Copies in 1 KiB chunks until read reports no more bytes.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
            }
        }
        catch (IOException ex) {
            getLogger().log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
        }
    }

    /**
     * Copies the version-specific default to config.yml only when the file is missing. If the jar
     * has no resource for the running version, saveResource throws IllegalArgumentException.
     */
    public void saveDefaultConfig() {
        if (!getConfigFile().exists()) this.saveResource("config-" + ServerBuildInfo.buildInfo().minecraftVersionId() + ".yml", "config.yml", false);
    }

    @Override
    public void onEnable() {
        // This must run before getConfig() so that a first start loads the file that was just
        // copied.
        saveDefaultConfig();
        FileConfiguration configuration = getConfig();
        config.setMaxTime(configuration.getInt("max-time", 600));
        config.setSpecialItemChance(configuration.getInt("special-item-chance", 100));
        // Colour names are looked up in the boss bar name index; an unknown name falls back to
        // red.
        config.setBarColor(BossBar.Color.NAMES.valueOr(configuration.getString("bar-color", "red"), BossBar.Color.RED));
        // The name colour is kept as a packed RGB int, with yellow as the default.
        config.setNameColor(configuration.getInt("name-color", NamedTextColor.YELLOW.value()));
        config.setProcessItems(configuration.getBoolean("process-items", true));
        config.setSpecialOperatorBlocks(configuration.getBoolean("use-special-operator-blocks", true));
        // The stored list is replaced only when the file has the section. A value that is not an
        // ItemStack raises ClassCastException, and then the presets are added on top of any
        // entries already read. A key that is not a UUID throws IllegalArgumentException, which
        // this catch does not handle.
        if (configuration.contains("special-items")) {
            config.getSpecialItems().clear();
            try {
                for (Map.Entry<String, Object> entry : ((ConfigurationSection) configuration.get("special-items")).getValues(true).entrySet()) {
                    UUID uuid = UUID.fromString(entry.getKey());
                    ItemStack stack = (ItemStack) entry.getValue();
                    config.addSpecialItem(uuid, stack);
                }
            } catch (ClassCastException e) {
                config.getSpecialItems().putAll(defaultSpecialItems());
            }
        }
        // Only entries that deserialize to Location are kept; anything else in the list is
        // skipped.
        if (configuration.contains("special-ticking-blocks")) {
            config.getSpecialTickingBlocks().clear();
            for (Object entry : configuration.getList("special-ticking-blocks", new ArrayList<>())) {
                if (entry instanceof Location location) config.addSpecialTickingBlock(location);
            }
        }
        // The listener and the commands are registered after the settings are loaded, so they see
        // the final values.
        getServer().getPluginManager().registerEvents(new RandomItemListener(), this);
        getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> RandomItemCommands.register(event.registrar()));
    }

    /**
     * Writes every setting back into the loaded configuration and saves it to disk, using the keys
     * that onEnable reads.
     */
    @Override
    public void onDisable() {
        FileConfiguration configuration = getConfig();
        configuration.set("max-time", config.getMaxTime());
        configuration.set("special-item-chance", config.getSpecialItemChance());
        configuration.set("bar-color", BossBar.Color.NAMES.key(config.getBarColor()));
        configuration.set("name-color", config.getNameColor());
        configuration.set("process-items", config.processItems());
        configuration.set("use-special-operator-blocks", config.useSpecialOperatorBlocks());
        // UUID keys are turned back into strings, the form onEnable parses with UUID.fromString.
        Map<String, ItemStack> map = new HashMap<>();
        for (Map.Entry<UUID, ItemStack> entry : config.getSpecialItems().entrySet()) {
            map.put(entry.getKey().toString(), entry.getValue());
        }
        configuration.set("special-items", map);
        // The locations are stored as a list, which onEnable reads back with getList.
        configuration.set("special-ticking-blocks", config.getSpecialTickingBlocks());
        saveConfig();
    }
}
