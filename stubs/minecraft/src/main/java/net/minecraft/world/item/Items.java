// Stand-in for Minecraft's items: those the project names, their kinds, and some ordinary ones.
package net.minecraft.world.item;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.*;

public class Items {
    /**
     * Items here are common unless marked epic; Minecraft also has uncommon and rare items, and
     * its knowledge book is epic.
     */
    public static final Item AIR = block(Blocks.AIR), STONE = block(Blocks.STONE), SEA_PICKLE = block(Blocks.SEA_PICKLE),
            COMMAND_BLOCK = operator(Blocks.COMMAND_BLOCK), CHAIN_COMMAND_BLOCK = operator(Blocks.CHAIN_COMMAND_BLOCK), REPEATING_COMMAND_BLOCK = operator(Blocks.REPEATING_COMMAND_BLOCK),
            STRUCTURE_BLOCK = operator(Blocks.STRUCTURE_BLOCK), JIGSAW = operator(Blocks.JIGSAW), TEST_BLOCK = operator(Blocks.TEST_BLOCK), TEST_INSTANCE_BLOCK = operator(Blocks.TEST_INSTANCE_BLOCK),
            STRUCTURE_VOID = block(Blocks.STRUCTURE_VOID), PLAYER_HEAD = block(Blocks.PLAYER_HEAD),
            DEBUG_STICK = register("debug_stick", new Item(new Item.Properties().rarity(Rarity.EPIC))),
            COMMAND_BLOCK_MINECART = register("command_block_minecart", new Item(new Item.Properties().rarity(Rarity.EPIC))),
            CHEST_MINECART = one("chest_minecart"), HOPPER_MINECART = one("hopper_minecart"),
            BOOK = item("book"), ENCHANTED_BOOK = one("enchanted_book"),
            FIREWORK_ROCKET = item("firework_rocket"), FIREWORK_STAR = item("firework_star"),
            GOAT_HORN = one("goat_horn"), SUSPICIOUS_STEW = one("suspicious_stew"), OMINOUS_BOTTLE = item("ominous_bottle"),
            KNOWLEDGE_BOOK = one("knowledge_book"), SULFUR_CUBE_BUCKET = one("sulfur_cube_bucket"), BOW = one("bow"),
            PAPER = item("paper");

    static {
        // The wall head gets no item, yet the player head here is a plain BlockItem that places
        // only the standing head, unlike Minecraft's.
        BuiltInRegistries.BLOCK.stream().filter(b -> b.item == null && b != Blocks.PLAYER_WALL_HEAD).toList().forEach(Items::block);
        for (String name : "potion splash_potion lingering_potion".split(" ")) register(name, new PotionItem(new Item.Properties().stacksTo(1)));
        register("tipped_arrow", new TippedArrowItem(new Item.Properties()));
        register("bundle", new BundleItem(new Item.Properties().stacksTo(1)));
        for (String name : ("diamond emerald iron_ingot gold_ingot apple bread carrot stick coal string feather leather arrow bone rotten_flesh saddle name_tag slime_ball magma_cream"
                + " angler_pottery_sherd archer_pottery_sherd heart_pottery_sherd skull_pottery_sherd").split(" ")) item(name);
        // These tools and armour have no durability or attribute modifiers, unlike Minecraft's.
        for (String name : "oak_chest_boat birch_chest_boat diamond_sword iron_pickaxe diamond_chestplate iron_helmet golden_boots netherite_leggings".split(" ")) one(name);
        BuiltInRegistries.ITEM.tag(ItemTags.TRIMMABLE_ARMOR, "diamond_chestplate iron_helmet golden_boots netherite_leggings");
        BuiltInRegistries.ITEM.tag(ItemTags.CHEST_BOATS, "oak_chest_boat birch_chest_boat");
        BuiltInRegistries.ITEM.tag(ItemTags.DECORATED_POT_SHERDS, "angler_pottery_sherd archer_pottery_sherd heart_pottery_sherd skull_pottery_sherd");
        BuiltInRegistries.ITEM.tag(ItemTags.SULFUR_CUBE_SWALLOWABLE, "slime_ball magma_cream stone sea_pickle");
    }

    private static Item item(String name) {
        return register(name, new Item(new Item.Properties()));
    }

    private static Item one(String name) {
        return register(name, new Item(new Item.Properties().stacksTo(1)));
    }

    private static Item block(Block block) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
    }

    private static Item operator(Block block) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new GameMasterBlockItem(block, new Item.Properties().rarity(Rarity.EPIC)));
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(name, item);
    }
}
