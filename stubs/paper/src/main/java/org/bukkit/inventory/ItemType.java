// Stand-in for Paper's ItemType: the item types the project names (all are Materials here).
package org.bukkit.inventory;

import org.bukkit.Keyed;
import static org.bukkit.Material.of;

/**
 * Each constant is a Material from Material.of, unlike Paper, where item types and Materials are
 * separate objects.
 */
public interface ItemType extends Keyed {
    ItemType AIR = of("air"), BARREL = of("barrel"), BOOK = of("book"), CHAIN_COMMAND_BLOCK = of("chain_command_block"), CHEST = of("chest"),
            COMMAND_BLOCK = of("command_block"), COMMAND_BLOCK_MINECART = of("command_block_minecart"), CRAFTER = of("crafter"), DEBUG_STICK = of("debug_stick"),
            DECORATED_POT = of("decorated_pot"), DISPENSER = of("dispenser"), DROPPER = of("dropper"), ENCHANTED_BOOK = of("enchanted_book"),
            FIREWORK_ROCKET = of("firework_rocket"), FIREWORK_STAR = of("firework_star"), GOAT_HORN = of("goat_horn"), HOPPER = of("hopper"), JIGSAW = of("jigsaw"),
            KNOWLEDGE_BOOK = of("knowledge_book"), LINGERING_POTION = of("lingering_potion"), OMINOUS_BOTTLE = of("ominous_bottle"), PLAYER_HEAD = of("player_head"),
            POTION = of("potion"), REPEATING_COMMAND_BLOCK = of("repeating_command_block"), SPLASH_POTION = of("splash_potion"), STRUCTURE_BLOCK = of("structure_block"),
            STRUCTURE_VOID = of("structure_void"), SULFUR_CUBE_BUCKET = of("sulfur_cube_bucket"), SUSPICIOUS_STEW = of("suspicious_stew"), TEST_BLOCK = of("test_block"),
            TEST_INSTANCE_BLOCK = of("test_instance_block"), TIPPED_ARROW = of("tipped_arrow"), TRAPPED_CHEST = of("trapped_chest");

    ItemStack createItemStack();
}
