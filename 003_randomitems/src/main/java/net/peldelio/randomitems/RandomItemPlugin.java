/*
 * Builds random Minecraft items and block states for the rest of the plugin, and loads and saves
 * its settings. items() picks a random registered item type and passes it to item(); when item()
 * rejects the type by returning an empty stack, items() draws again. When processing is on, item()
 * fills many types with random data such as potions, enchantments, loot, firework effects or
 * sherds. blocks() and block() follow the same pick-and-retry pattern, with air as the rejection
 * value. onEnable copies config.yml values into the shared static Config before registering the
 * listener and commands, and onDisable writes that Config back under the same keys, so the two
 * form a round trip.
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
import io.papermc.paper.datacomponent.item.SulfurCubeContent;
import io.papermc.paper.datacomponent.item.SuspiciousStewEffects;
import io.papermc.paper.datacomponent.item.Tool;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import io.papermc.paper.potion.SuspiciousEffectEntry;
import io.papermc.paper.registry.RegistryAccess;
import io.papermc.paper.registry.RegistryKey;
import io.papermc.paper.registry.keys.tags.BlockTypeTagKeys;
import io.papermc.paper.registry.keys.tags.ItemTypeTagKeys;
import io.papermc.paper.registry.tag.TagKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.key.Key;
import net.kyori.adventure.key.Keyed;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;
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

/**
 * Plugin entry point; the server creates the instance, and the static randomItemPlugin() accessor
 * hands it to code that holds no reference.
 */
public final class RandomItemPlugin extends JavaPlugin {
    /**
     * Namespace for every key built by id(), so keys here read random_item:pickle or
     * random_item:special.
     */
    public static final String PLUGIN_NAMESPACE = "random_item";

    /**
     * One settings object held statically and shared by every class that reads it; onEnable fills
     * it from the config file and onDisable saves it back.
     */
    public static final Config config = new Config();

    /**
     * Looks up the loaded instance through JavaPlugin.getPlugin, so callers can reach instance
     * methods such as items() and blocks().
     */
    public static RandomItemPlugin randomItemPlugin() {
        return getPlugin(RandomItemPlugin.class);
    }

    /**
     * Builds a fresh map of four heavily boosted items keyed by player UUID; onEnable falls back
     * to it when the special-items section cannot be read. Each call creates new stacks and a new
     * map, so the caller may change them freely. All four share one recipe: a colored non-italic
     * custom name, enchantments above normal caps, eight main-hand attribute modifiers, forced
     * glint, a stack size of one and a tool component.
     */
    public static Map<UUID, ItemStack> defaultSpecialItems() {
        Map<UUID, ItemStack> specialItems = new HashMap<>();
        ItemStack theCheapestPickle = new ItemStack(Material.SEA_PICKLE);
        theCheapestPickle.setData(DataComponentTypes.CUSTOM_NAME, Component.text("The Cheapest Pickle").decoration(TextDecoration.ITALIC, false).color(TextColor.color(0x3FD157)));
        // addUnsafeEnchantment skips the level and applicability checks, which is what allows Fire
        // Aspect 10 on a sea pickle.
        theCheapestPickle.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 10);
        // All eight modifiers share one key per item and only act while the item is held in the
        // main hand. ADD_NUMBER adds the amount directly, e.g. +50 attack damage, while ADD_SCALAR
        // adds the amount times the base value, so with no other modifiers scale 0.5 turns a base
        // of 1 into 1.5 and jump strength 3 makes the value four times its base.
        theCheapestPickle.setData(DataComponentTypes.ATTRIBUTE_MODIFIERS,
                ItemAttributeModifiers.itemAttributes()
                        .addModifier(Attribute.ARMOR, new AttributeModifier(id("pickle"), 20, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(id("pickle"), 3, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.ATTACK_DAMAGE, new AttributeModifier(id("pickle"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.ATTACK_KNOCKBACK, new AttributeModifier(id("pickle"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.MAX_HEALTH, new AttributeModifier(id("pickle"), 20.0, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.SCALE, new AttributeModifier(id("pickle"), 0.5, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.JUMP_STRENGTH, new AttributeModifier(id("pickle"), 3, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.SAFE_FALL_DISTANCE, new AttributeModifier(id("pickle"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
        );
        // Forces the enchantment shimmer on, whatever enchantments the stack carries.
        theCheapestPickle.setData(DataComponentTypes.ENCHANTMENT_GLINT_OVERRIDE, true);
        // A stack size of one means copies of this item never merge into one slot.
        theCheapestPickle.setData(DataComponentTypes.MAX_STACK_SIZE, 1);
        // Four rules cover the pickaxe, axe, shovel and hoe mineable block tags at speed 9, with
        // TriState.TRUE marking drops as correct for those blocks; other blocks mine at the
        // default speed of 1, and each broken block counts one point of damage.
        theCheapestPickle.setData(DataComponentTypes.TOOL,
                Tool.tool()
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_PICKAXE), 9F, TriState.TRUE))
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_AXE), 9F, TriState.TRUE))
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_SHOVEL), 9F, TriState.TRUE))
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_HOE), 9F, TriState.TRUE))
                        .defaultMiningSpeed(1.0f)
                        .damagePerBlock(1)
                        .canDestroyBlocksInCreative(true)
        );
        // The key is the UUID of the player who may receive this item; items() compares it with
        // Player.getUniqueId().
        specialItems.put(UUID.fromString("0da494af-d922-40aa-9174-2b795512051f"), theCheapestPickle);

        // Same build as the pickle, on a stone block and with its own modifier key "esta".
        ItemStack theEstabl0ck = new ItemStack(Material.STONE);
        theEstabl0ck.setData(DataComponentTypes.CUSTOM_NAME, Component.text("The Establ0ck").decoration(TextDecoration.ITALIC, false).color(TextColor.color(0xABABAB)));
        theEstabl0ck.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 10);
        theEstabl0ck.setData(DataComponentTypes.ATTRIBUTE_MODIFIERS,
                ItemAttributeModifiers.itemAttributes()
                        .addModifier(Attribute.ARMOR, new AttributeModifier(id("esta"), 20, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(id("esta"), 3, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.ATTACK_DAMAGE, new AttributeModifier(id("esta"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.ATTACK_KNOCKBACK, new AttributeModifier(id("esta"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.MAX_HEALTH, new AttributeModifier(id("esta"), 20.0, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.SCALE, new AttributeModifier(id("esta"), 0.5, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.JUMP_STRENGTH, new AttributeModifier(id("esta"), 3, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.SAFE_FALL_DISTANCE, new AttributeModifier(id("esta"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
        );
        theEstabl0ck.setData(DataComponentTypes.ENCHANTMENT_GLINT_OVERRIDE, true);
        theEstabl0ck.setData(DataComponentTypes.MAX_STACK_SIZE, 1);
        theEstabl0ck.setData(DataComponentTypes.TOOL,
                Tool.tool()
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_PICKAXE), 9F, TriState.TRUE))
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_AXE), 9F, TriState.TRUE))
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_SHOVEL), 9F, TriState.TRUE))
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_HOE), 9F, TriState.TRUE))
                        .defaultMiningSpeed(1.0f)
                        .damagePerBlock(1)
                        .canDestroyBlocksInCreative(true)
        );
        specialItems.put(UUID.fromString("d7e048f1-8f13-49d9-ab7d-2e901be183b1"), theEstabl0ck);

        // Bow variant: instead of Fire Aspect it gets Flame 1, Power 50, Punch 20 and Unbreaking
        // 10, with the same modifiers, glint, stack size and tool rules as the others.
        ItemStack theNotSoTinyMACDude = new ItemStack(Material.BOW);
        theNotSoTinyMACDude.setData(DataComponentTypes.CUSTOM_NAME, Component.text("The Not-so-tiny MAC Dude").decoration(TextDecoration.ITALIC, false).color(TextColor.color(0x229CE3)));
        theNotSoTinyMACDude.addUnsafeEnchantment(Enchantment.FLAME, 1);
        theNotSoTinyMACDude.addUnsafeEnchantment(Enchantment.POWER, 50);
        theNotSoTinyMACDude.addUnsafeEnchantment(Enchantment.PUNCH, 20);
        theNotSoTinyMACDude.addUnsafeEnchantment(Enchantment.UNBREAKING, 10);
        theNotSoTinyMACDude.setData(DataComponentTypes.ATTRIBUTE_MODIFIERS,
                ItemAttributeModifiers.itemAttributes()
                        .addModifier(Attribute.ARMOR, new AttributeModifier(id("mac_dude"), 20, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(id("mac_dude"), 3, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.ATTACK_DAMAGE, new AttributeModifier(id("mac_dude"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.ATTACK_KNOCKBACK, new AttributeModifier(id("mac_dude"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.MAX_HEALTH, new AttributeModifier(id("mac_dude"), 20.0, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.SCALE, new AttributeModifier(id("mac_dude"), 0.5, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.JUMP_STRENGTH, new AttributeModifier(id("mac_dude"), 3, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.SAFE_FALL_DISTANCE, new AttributeModifier(id("mac_dude"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
        );
        theNotSoTinyMACDude.setData(DataComponentTypes.ENCHANTMENT_GLINT_OVERRIDE, true);
        theNotSoTinyMACDude.setData(DataComponentTypes.MAX_STACK_SIZE, 1);
        theNotSoTinyMACDude.setData(DataComponentTypes.TOOL,
                Tool.tool()
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_PICKAXE), 9F, TriState.TRUE))
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_AXE), 9F, TriState.TRUE))
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_SHOVEL), 9F, TriState.TRUE))
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_HOE), 9F, TriState.TRUE))
                        .defaultMiningSpeed(1.0f)
                        .damagePerBlock(1)
                        .canDestroyBlocksInCreative(true)
        );
        specialItems.put(UUID.fromString("1a9d589d-db4c-4763-85c8-789b524708ad"), theNotSoTinyMACDude);

        // Paper variant with the same setup as the pickle, under modifier key "ultimate".
        ItemStack theUltimatePlan = new ItemStack(Material.PAPER);
        theUltimatePlan.setData(DataComponentTypes.CUSTOM_NAME, Component.text("The Ultimate Plan").decoration(TextDecoration.ITALIC, false).color(TextColor.color(0x2E55F2)));
        theUltimatePlan.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 10);
        theUltimatePlan.setData(DataComponentTypes.ATTRIBUTE_MODIFIERS,
                ItemAttributeModifiers.itemAttributes()
                        .addModifier(Attribute.ARMOR, new AttributeModifier(id("ultimate"), 20, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(id("ultimate"), 3, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.ATTACK_DAMAGE, new AttributeModifier(id("ultimate"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.ATTACK_KNOCKBACK, new AttributeModifier(id("ultimate"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.MAX_HEALTH, new AttributeModifier(id("ultimate"), 20.0, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.SCALE, new AttributeModifier(id("ultimate"), 0.5, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.JUMP_STRENGTH, new AttributeModifier(id("ultimate"), 3, AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.MAINHAND))
                        .addModifier(Attribute.SAFE_FALL_DISTANCE, new AttributeModifier(id("ultimate"), 50, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND))
        );
        theUltimatePlan.setData(DataComponentTypes.ENCHANTMENT_GLINT_OVERRIDE, true);
        theUltimatePlan.setData(DataComponentTypes.MAX_STACK_SIZE, 1);
        theUltimatePlan.setData(DataComponentTypes.TOOL,
                Tool.tool()
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_PICKAXE), 9F, TriState.TRUE))
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_AXE), 9F, TriState.TRUE))
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_SHOVEL), 9F, TriState.TRUE))
                        .addRule(Tool.rule(Registry.BLOCK.getTag(BlockTypeTagKeys.MINEABLE_HOE), 9F, TriState.TRUE))
                        .defaultMiningSpeed(1.0f)
                        .damagePerBlock(1)
                        .canDestroyBlocksInCreative(true)
        );
        specialItems.put(UUID.fromString("bc31fa8f-dbbe-4ee0-b4e7-8648d292c8b9"), theUltimatePlan);
        return specialItems;
    }

    /**
     * Builds a key in the plugin namespace; the path must meet NamespacedKey's character rules or
     * the constructor throws.
     */
    public static NamespacedKey id(String path) {
        return new NamespacedKey(PLUGIN_NAMESPACE, path);
    }

    /**
     * Returns one random item for a player: either that player's special item, or a processed item
     * drawn from the registry. excludedItems removes types from the draw and is also passed to
     * item() as a second check. A new Random is created on each call.
     */
    public ItemStack items(Player player, boolean allowSpecialItems, Predicate<ItemType> excludedItems) {
        Random random = new Random();
        Map<UUID, ItemStack> specialItems = config.getSpecialItems();
        // The chance must be above zero before nextInt, which throws on a zero bound. With chance
        // 100, nextInt returns 0 one time in 100, so a player listed in special items gets theirs
        // about 1% of the time. The roll only happens when allowSpecialItems is true, and a player
        // with no entry falls through to the normal draw.
        if (config.getSpecialItemChance() > 0 && allowSpecialItems && random.nextInt(config.getSpecialItemChance()) == 0 && specialItems.containsKey(player.getUniqueId())) {
            // Cloned so that changes to the handed-out stack leave the stored template untouched.
            return specialItems.get(player.getUniqueId()).clone();
        }
        // Draws from all item types minus the excluded ones; item() may still reject the pick, for
        // example air, operator items or types disabled by feature flags.
        ItemStack stack = item(Util.getRandom(Registry.ITEM.stream().filter(excludedItems.negate()).toList(), random), player, excludedItems, random);
        // An empty stack means item() rejected the pick, so the method calls itself for a fresh
        // draw, and each retry can roll the special item again.
        return stack.isEmpty() ? items(player, allowSpecialItems, excludedItems) : stack;
    }

    /**
     * Like the normal draw but limited to one item tag, and it returns item()'s result without
     * retrying, so the caller may receive an empty stack.
     */
    public ItemStack randomFromTag(Player player, TagKey<ItemType> tagKey, Predicate<ItemType> excludedItems, Random random) {
        return item(Util.getRandom(Registry.ITEM.getTagValues(tagKey).stream().filter(excludedItems.negate()).toList(), random), player, excludedItems, random);
    }

    /**
     * Turns one item type into a stack, or returns ItemStack.empty() when the type must not be
     * handed out. With processing on, it runs a chain of independent if-blocks, several of which
     * may touch one stack, and some replace the stack outright (books and enchanting). The player
     * supplies the loot context location, and random drives every choice.
     */
    public ItemStack item(ItemType item, Player player, Predicate<ItemType> excludedItems, Random random) {
        ItemStack stack = item.createItemStack();
        // Rejects air, the debug stick, the command block minecart, structure void, the two test
        // blocks, any type not enabled by the respawn world's feature flags, and any type the
        // caller excluded.
        if (item == ItemType.AIR || item == ItemType.DEBUG_STICK || item == ItemType.COMMAND_BLOCK_MINECART || item == ItemType.STRUCTURE_VOID ||
                item == ItemType.TEST_BLOCK || item == ItemType.TEST_INSTANCE_BLOCK ||
                !getServer().getRespawnWorld().isEnabled(item) || excludedItems.test(item)) {
            return ItemStack.empty();
        }
        // With processing off, only the operator block check in the outer else runs and the plain
        // stack is returned.
        if (config.processItems()) {
            // Potions, splash and lingering potions and tipped arrows each get one random potion
            // type from the registry.
            if (item == ItemType.POTION || item == ItemType.SPLASH_POTION || item == ItemType.LINGERING_POTION || item == ItemType.TIPPED_ARROW) {
                PotionType potion = Util.getRandom(Registry.POTION.stream().toList(), random);
                stack.setData(DataComponentTypes.POTION_CONTENTS, PotionContents.potionContents().potion(potion));
            }
            // Enchanted books are rebuilt as a plain book enchanted with 1 to 29 levels, since
            // nextInt's upper bound is exclusive; because item is still ENCHANTED_BOOK, the next
            // check can enchant the result a second time.
            if (item == ItemType.ENCHANTED_BOOK) {
                stack = ItemType.BOOK.createItemStack().enchantWithLevels(random.nextInt(1, 30), true, random);
            }
            // Any type other than a plain book has a one-in-ten chance of random enchanting at 1
            // to 29 levels; the stack returned by enchantWithLevels replaces the current one.
            if (item != ItemType.BOOK && random.nextInt(10) == 0) {
                stack = stack.enchantWithLevels(random.nextInt(1, 30), true, random);
            }
            // Trimmable armor has a one-in-32 chance of a trim, with material and pattern drawn
            // separately from their registries.
            if (Registry.ITEM.getTagValues(ItemTypeTagKeys.TRIMMABLE_ARMOR).contains(item) && random.nextInt(32) == 0) {
                TrimMaterial material = Util.getRandom(RegistryAccess.registryAccess().getRegistry(RegistryKey.TRIM_MATERIAL).stream().toList(), random);
                TrimPattern pattern = Util.getRandom(RegistryAccess.registryAccess().getRegistry(RegistryKey.TRIM_PATTERN).stream().toList(), random);
                stack.setData(DataComponentTypes.TRIM, ItemArmorTrim.itemArmorTrim(new ArmorTrim(material, pattern)).build());
            }
            // Bundles are filled right away. Every loot table whose key path starts with "chests/"
            // is a candidate; one is rolled at the player's location with the player as the looted
            // entity, and empty results are dropped before the contents are stored.
            if (Registry.ITEM.getTagValues(ItemTypeTagKeys.BUNDLES).contains(item)) {
                List<LootTable> chestLootTables = new ArrayList<>();
                for (LootTables table : LootTables.values()) {
                    if (table.getKey().value().startsWith("chests/")) {
                        chestLootTables.add(table.getLootTable());
                    }
                }
                List<ItemStack> stacks = List.copyOf(chestLootTables.get(random.nextInt(chestLootTables.size())).populateLoot(random, new LootContext.Builder(player.getLocation()).lootedEntity(player).build()));
                stack.setData(DataComponentTypes.BUNDLE_CONTENTS, BundleContents.bundleContents(stacks.stream().filter(loot -> !loot.isEmpty()).toList()));
            }
            // Placeable containers store a loot table key instead of items, so their contents are
            // rolled later rather than here; the table is drawn at random from the "chests/" set.
            if (item == ItemType.CHEST || item == ItemType.TRAPPED_CHEST || item == ItemType.BARREL ||
                    item == ItemType.DISPENSER || item == ItemType.DROPPER || item == ItemType.HOPPER ||
                    item == ItemType.CRAFTER || Registry.ITEM.getTagValues(ItemTypeTagKeys.COPPER_CHESTS).contains(item) ||
                    Registry.ITEM.getTagValues(ItemTypeTagKeys.SHULKER_BOXES).contains(item)) {
                List<Key> chestLootTables = new ArrayList<>();
                for (LootTables table : LootTables.values()) {
                    if (table.getKey().value().startsWith("chests/")) {
                        chestLootTables.add(table.getKey());
                    }
                }
                stack.setData(DataComponentTypes.CONTAINER_LOOT, SeededContainerLoot.seededContainerLoot(chestLootTables.get(random.nextInt(chestLootTables.size()))));
            }
            // Decorated pots get four sherds, each drawn on its own so repeats are allowed, plus
            // contents rolled from a random "pots/" loot table.
            if (item == ItemType.DECORATED_POT) {
                List<ItemType> sherds = new ArrayList<>();
                List<ItemType> sherdTag = List.copyOf(Registry.ITEM.getTagValues(ItemTypeTagKeys.DECORATED_POT_SHERDS));
                for (int i = 0; i < 4; i++) {
                    sherds.add(Util.getRandom(sherdTag, random));
                }
                stack.setData(DataComponentTypes.POT_DECORATIONS, PotDecorations.potDecorations(sherds.get(0), sherds.get(1), sherds.get(2), sherds.get(3)));

                List<LootTable> potLootTables = new ArrayList<>();
                for (LootTables table : LootTables.values()) {
                    if (table.getKey().value().startsWith("pots/")) {
                        potLootTables.add(table.getLootTable());
                    }
                }
                // Unlike the bundle, the pot's rolled list is stored without removing empty
                // stacks.
                List<ItemStack> stacks = List.copyOf(potLootTables.get(random.nextInt(potLootTables.size())).populateLoot(random, new LootContext.Builder(player.getLocation()).lootedEntity(player).build()));
                stack.setData(DataComponentTypes.CONTAINER, ItemContainerContents.containerContents(stacks));
            }
            // Shelves hold 1 to 3 items: nextInt(3) gives 0 to 2, plus one. Each comes from
            // items() with special items off and a predicate that bars shelves only, so a shelf
            // never holds another shelf; the caller's exclusions are not applied to these inner
            // items.
            if (Registry.ITEM.getTagValues(ItemTypeTagKeys.WOODEN_SHELVES).contains(item)) {
                List<ItemStack> stacks = new ArrayList<>();
                int count = random.nextInt(3) + 1;
                for (int i = 0; i < count; i++) {
                    stacks.add(items(player, false, candidate -> Registry.ITEM.getTagValues(ItemTypeTagKeys.WOODEN_SHELVES).contains(candidate)));
                }
                stack.setData(DataComponentTypes.CONTAINER, ItemContainerContents.containerContents(stacks));
            }
            // Player heads take the profile of a random online player, and their note block sound
            // is the key of a random sound event.
            if (item == ItemType.PLAYER_HEAD) {
                stack.setData(DataComponentTypes.PROFILE, ResolvableProfile.resolvableProfile(Util.getRandom(getServer().getOnlinePlayers().stream().map(Player::getPlayerProfile).toList(), random)));
                stack.setData(DataComponentTypes.NOTE_BLOCK_SOUND, Registry.SOUNDS.getKeyOrThrow(Util.getRandom(Registry.SOUND_EVENT.stream().toList(), random)));
            }
            if (item == ItemType.FIREWORK_ROCKET) {
                // Rockets get one or two explosions and a flight duration of 1 or 2, since the
                // bound 3 is exclusive.
                stack.setData(DataComponentTypes.FIREWORKS, Fireworks.fireworks(createExplosions(random), random.nextInt(1, 3)));
            }
            if (item == ItemType.FIREWORK_STAR) {
                // Stars carry a single explosion built the same way as a rocket's.
                stack.setData(DataComponentTypes.FIREWORK_EXPLOSION, createExplosion(random));
            }
            if (item == ItemType.GOAT_HORN) {
                // Goat horns get a random instrument from the instrument registry.
                stack.setData(DataComponentTypes.INSTRUMENT, Util.getRandom(RegistryAccess.registryAccess().getRegistry(RegistryKey.INSTRUMENT).stream().toList(), random));
            }
            if (item == ItemType.SUSPICIOUS_STEW) {
                // Stew carries one random mob effect lasting 7 to 11 seconds; multiplying by 20
                // ticks per second gives 140 to 220 ticks.
                stack.setData(DataComponentTypes.SUSPICIOUS_STEW_EFFECTS, SuspiciousStewEffects.suspiciousStewEffects().add(SuspiciousEffectEntry.create(Util.getRandom(Registry.MOB_EFFECT.stream().toList(), random), random.nextInt(7, 12) * 20)).build());
            }
            if (item == ItemType.OMINOUS_BOTTLE) {
                // The amplifier is drawn from 0 to 3.
                stack.setData(DataComponentTypes.OMINOUS_BOTTLE_AMPLIFIER, OminousBottleAmplifier.amplifier(random.nextInt(0, 4)));
            }
            if (item == ItemType.KNOWLEDGE_BOOK) {
                // The knowledge book unlocks one recipe, drawn from all server recipes that carry
                // a key; recipes without a key are filtered out first.
                stack.setData(DataComponentTypes.RECIPES, List.of(Util.getRandom(Lists.newArrayList(Bukkit.recipeIterator()).stream().filter(recipe -> recipe instanceof Keyed).map(recipe -> ((Keyed) recipe).key()).toList(), random)));
            }
            // isAtLeast runs first, so on servers older than 26.2 the short-circuit skips the
            // bucket check entirely. The content comes from randomFromTag over the swallowable tag
            // with the caller's exclusions, and may be empty.
            if (isAtLeast("26.2") && item == ItemType.SULFUR_CUBE_BUCKET) {
                stack.setData(DataComponentTypes.SULFUR_CUBE_CONTENT, SulfurCubeContent.sulfurCubeContent(randomFromTag(player, ItemTypeTagKeys.SULFUR_CUBE_SWALLOWABLE, excludedItems, random)));
            }
            // With special operator blocks enabled, each of the five operator items is relabeled
            // with common rarity, a new name and gray non-italic lore, and tagged
            // random_item:special = true in its persistent data; with the option off they are
            // rejected instead.
            if (config.useSpecialOperatorBlocks()) {
                if (item == ItemType.COMMAND_BLOCK) {
                    stack.setData(DataComponentTypes.RARITY, ItemRarity.COMMON);
                    stack.setData(DataComponentTypes.ITEM_NAME, Component.text("Item Giver"));
                    stack.setData(DataComponentTypes.LORE, ItemLore.lore(List.of(Component.text("Gives a stack of a random item when placed").decoration(TextDecoration.ITALIC, false).color(NamedTextColor.GRAY))));
                    stack.editPersistentDataContainer(container -> container.set(id("special"), PersistentDataType.BOOLEAN, true));
                }
                if (item == ItemType.CHAIN_COMMAND_BLOCK) {
                    stack.setData(DataComponentTypes.RARITY, ItemRarity.COMMON);
                    stack.setData(DataComponentTypes.ITEM_NAME, Component.text("Item Duplicator"));
                    stack.setData(DataComponentTypes.LORE, ItemLore.lore(List.of(Component.text("Duplicates the item thrown on top").decoration(TextDecoration.ITALIC, false).color(NamedTextColor.GRAY))));
                    stack.editPersistentDataContainer(container -> container.set(id("special"), PersistentDataType.BOOLEAN, true));
                }
                if (item == ItemType.REPEATING_COMMAND_BLOCK) {
                    stack.setData(DataComponentTypes.RARITY, ItemRarity.COMMON);
                    stack.setData(DataComponentTypes.ITEM_NAME, Component.text("Item Generator"));
                    stack.setData(DataComponentTypes.LORE, ItemLore.lore(List.of(Component.text("Constantly generates a random item with the timer").decoration(TextDecoration.ITALIC, false).color(NamedTextColor.GRAY))));
                    stack.editPersistentDataContainer(container -> container.set(id("special"), PersistentDataType.BOOLEAN, true));
                }
                if (item == ItemType.STRUCTURE_BLOCK) {
                    stack.setData(DataComponentTypes.RARITY, ItemRarity.COMMON);
                    stack.setData(DataComponentTypes.ITEM_NAME, Component.text("Structure Placer"));
                    stack.setData(DataComponentTypes.LORE, ItemLore.lore(List.of(Component.text("Generates a random structure when placed").decoration(TextDecoration.ITALIC, false).color(NamedTextColor.GRAY))));
                    stack.editPersistentDataContainer(container -> container.set(id("special"), PersistentDataType.BOOLEAN, true));
                }
                if (item == ItemType.JIGSAW) {
                    stack.setData(DataComponentTypes.RARITY, ItemRarity.COMMON);
                    stack.setData(DataComponentTypes.ITEM_NAME, Component.text("Block Randomizer"));
                    stack.setData(DataComponentTypes.LORE, ItemLore.lore(List.of(Component.text("Randomizes all placed blocks within 10 blocks").decoration(TextDecoration.ITALIC, false).color(NamedTextColor.GRAY))));
                    stack.editPersistentDataContainer(container -> container.set(id("special"), PersistentDataType.BOOLEAN, true));
                }
            } else {
                // The option is off here, so operator items are rejected and items() retries with
                // a new draw.
                if (item == ItemType.COMMAND_BLOCK || item == ItemType.CHAIN_COMMAND_BLOCK ||
                        item == ItemType.REPEATING_COMMAND_BLOCK || item == ItemType.STRUCTURE_BLOCK || item == ItemType.JIGSAW) {
                    return ItemStack.empty();
                }
            }
        } else {
            // Same rejection when processing is off, so these five types only appear when
            // processing and special operator blocks are both enabled.
            if (item == ItemType.COMMAND_BLOCK || item == ItemType.CHAIN_COMMAND_BLOCK ||
                    item == ItemType.REPEATING_COMMAND_BLOCK || item == ItemType.STRUCTURE_BLOCK || item == ItemType.JIGSAW) {
                return ItemStack.empty();
            }
        }
        return stack;
    }

    // Compares the running Minecraft version with a dotted version string, part by part.
    public static boolean isAtLeast(String version) {
        // Required version parts, e.g. "26.2" becomes [26, 2]; a non-numeric part throws
        // NumberFormatException.
        int[] versionParts = Arrays.stream(version.split("\\.")).mapToInt(Integer::parseInt).toArray();
        // The server's version id is cut at the first '-' or 'w' before splitting, so
        // "1.21.4-pre1" is read as [1, 21, 4].
        int[] mcVersionParts = Arrays.stream(ServerBuildInfo.buildInfo().minecraftVersionId().split("[-w]")[0].split("\\.")).mapToInt(Integer::parseInt).toArray();
        for (int i = 0; i < versionParts.length; i++) {
            // A missing running part counts as zero: a running "26" checked against "26.2"
            // compares 0 with 2 and returns false.
            int current = i < mcVersionParts.length ? mcVersionParts[i] : 0;
            if (current != versionParts[i]) {
                // The first differing part decides the result: running 1.21.4 against 26.2
                // compares 1 with 26 and returns false.
                return current > versionParts[i];
            }
        }
        // Reached when every required part is equal, so equal versions pass, and extra running
        // parts are ignored: 26.2.1 meets 26.2.
        return true;
    }

    /**
     * Returns a random block state using the same pick-and-retry shape as items(). block() signals
     * rejection with air, which makes this method call itself again with a new Random.
     */
    public BlockData blocks(Predicate<BlockType> excludedBlocks) {
        Random random = new Random();
        BlockData block = block(Util.getRandom(Registry.BLOCK.stream().filter(excludedBlocks.negate()).toList(), random), excludedBlocks);
        return block.getMaterial().isAir() ? blocks(excludedBlocks) : block;
    }

    /**
     * Returns the type's default block data, or air data when the type is air, an operator or test
     * block, structure void, not enabled by the respawn world's feature flags, or excluded by the
     * caller.
     */
    public BlockData block(BlockType block, Predicate<BlockType> excludedBlocks) {
        BlockData state = block.createBlockData();
        return state.getMaterial().isAir() ||
                block == BlockType.COMMAND_BLOCK || block == BlockType.CHAIN_COMMAND_BLOCK ||
                block == BlockType.REPEATING_COMMAND_BLOCK || block == BlockType.STRUCTURE_BLOCK || block == BlockType.STRUCTURE_VOID || block == BlockType.JIGSAW ||
                block == BlockType.TEST_BLOCK || block == BlockType.TEST_INSTANCE_BLOCK ||
                !getServer().getRespawnWorld().isEnabled(block) || excludedBlocks.test(block) ? BlockType.AIR.createBlockData() : state;
    }

    private FireworkEffect createExplosion(Random random) {
        // Builds the color list from each dye's firework color, shuffles it, then keeps its first
        // 1 to 5 entries, so no dye is used twice in one explosion.
        List<Color> colors = Arrays.stream(DyeColor.values()).map(DyeColor::getFireworkColor).collect(Collectors.toList());
        Util.shuffle(colors, random);
        colors = colors.subList(0, random.nextInt(1, 6));
        // Fade colors are drawn the same way but independently, and are used only half the time;
        // otherwise an empty list means the explosion has no fade.
        List<Color> fadeColors = Arrays.stream(DyeColor.values()).map(DyeColor::getFireworkColor).collect(Collectors.toList());
        Util.shuffle(fadeColors, random);
        fadeColors = fadeColors.subList(0, random.nextInt(1, 6));
        // Shape, flicker and trail are each chosen uniformly at random.
        return FireworkEffect.builder()
                .with(FireworkEffect.Type.values()[random.nextInt(FireworkEffect.Type.values().length)])
                .withColor(colors)
                .withFade(random.nextBoolean() ? fadeColors : ImmutableList.of())
                .flicker(random.nextBoolean())
                .trail(random.nextBoolean())
                .build();
    }

    /**
     * One or two explosions, since the bound 3 is exclusive, each built separately.
     */
    private List<FireworkEffect> createExplosions(Random random) {
        List<FireworkEffect> list = new ArrayList<>();
        for (int i = random.nextInt(1, 3); i > 0; i--) {
            list.add(createExplosion(random));
        }
        return list;
    }

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when the data folder has none, so existing settings
        // are kept.
        saveDefaultConfig();
        FileConfiguration configuration = getConfig();
        // Each getter takes a fallback that is used when the key is missing: 600 for max-time and
        // 100 for special-item-chance.
        config.setMaxTime(configuration.getInt("max-time", 600));
        config.setSpecialItemChance(configuration.getInt("special-item-chance", 100));
        // The bar color is looked up by name, and an unknown name falls back to red.
        config.setBarColor(BossBar.Color.NAMES.valueOr(configuration.getString("bar-color", "red"), BossBar.Color.RED));
        // The name color is stored as an RGB integer; the default is yellow's value.
        config.setNameColor(configuration.getInt("name-color", NamedTextColor.YELLOW.value()));
        config.setProcessItems(configuration.getBoolean("process-items", true));
        config.setSpecialOperatorBlocks(configuration.getBoolean("use-special-operator-blocks", true));
        // Special items load only when the key exists; otherwise whatever the Config already held
        // is kept. The section is read deep, so each key is parsed as a UUID and each value is
        // cast to ItemStack.
        if (configuration.contains("special-items")) {
            config.getSpecialItems().clear();
            try {
                for (Map.Entry<String, Object> entry : ((ConfigurationSection) configuration.get("special-items")).getValues(true).entrySet()) {
                    UUID uuid = UUID.fromString(entry.getKey());
                    ItemStack stack = (ItemStack) entry.getValue();
                    config.addSpecialItem(uuid, stack);
                }
            } catch (ClassCastException e) {
                // A special-items value that is not a section, or an entry that is not an
                // ItemStack, lands here. The defaults are then merged on top of any entries added
                // before the failure, replacing those with the same UUID.
                config.getSpecialItems().putAll(defaultSpecialItems());
            }
        }
        // Ticking block entries that are not Location objects are skipped without notice.
        if (configuration.contains("special-ticking-blocks")) {
            config.getSpecialTickingBlocks().clear();
            for (Object entry : configuration.getList("special-ticking-blocks", new ArrayList<>())) {
                if (entry instanceof Location location) {
                    config.addSpecialTickingBlock(location);
                }
            }
        }
        getServer().getPluginManager().registerEvents(new RandomItemListener(), this);
        // Commands are registered through Paper's lifecycle COMMANDS event rather than directly.
        getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> RandomItemCommands.register(event.registrar()));
    }

    @Override
    public void onDisable() {
        // Mirrors onEnable: each value is written under the key onEnable reads, so a restart
        // restores it.
        FileConfiguration configuration = getConfig();
        configuration.set("max-time", config.getMaxTime());
        configuration.set("special-item-chance", config.getSpecialItemChance());
        // The bar color is saved as its name, the form onEnable parses with NAMES.valueOr.
        configuration.set("bar-color", BossBar.Color.NAMES.key(config.getBarColor()));
        configuration.set("name-color", config.getNameColor());
        configuration.set("process-items", config.processItems());
        configuration.set("use-special-operator-blocks", config.useSpecialOperatorBlocks());
        // UUID keys are turned into strings so that each becomes a section key, which onEnable
        // parses back with UUID.fromString.
        Map<String, ItemStack> map = new HashMap<>();
        for (Map.Entry<UUID, ItemStack> entry : config.getSpecialItems().entrySet()) {
            map.put(entry.getKey().toString(), entry.getValue());
        }
        configuration.set("special-items", map);
        configuration.set("special-ticking-blocks", config.getSpecialTickingBlocks());
        // Writes the in-memory configuration to config.yml; without this call the set calls above
        // are never written to disk.
        saveConfig();
    }
}
