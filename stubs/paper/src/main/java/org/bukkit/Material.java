// Stand-in for Bukkit's Material: every item and block type; registries.txt marks item-only (i), block-only (b) and the max stack size.
package org.bukkit;

import org.bukkit.block.BlockType;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.Holder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ItemType;

public final class Material extends Holder implements ItemType, BlockType {
    public static final Material STONE = of("stone"), BOW = of("bow"), PAPER = of("paper"), SEA_PICKLE = of("sea_pickle"),
            COMMAND_BLOCK = of("command_block"), CHAIN_COMMAND_BLOCK = of("chain_command_block"), REPEATING_COMMAND_BLOCK = of("repeating_command_block"),
            STRUCTURE_BLOCK = of("structure_block"), JIGSAW = of("jigsaw");

    private Material(String key) {
        super(key);
    }

    public static Material of(String key) {
        return Holder.of(Material.class, key, Material::new);
    }

    public boolean isAir() {
        // Only plain air counts, unlike Bukkit, where cave air and void air are air too.
        return getKey().value().equals("air");
    }

    public boolean isItem() {
        return !data.contains("b");
    }

    public boolean isBlock() {
        return !data.contains("i");
    }

    public int getMaxStackSize() {
        String n = data.replaceAll("\\D", "");
        return n.isEmpty() ? 64 : Integer.parseInt(n);
    }

    public ItemStack createItemStack() {
        return new ItemStack(this);
    }

    public BlockData createBlockData() {
        return new BlockData(this);
    }
}
