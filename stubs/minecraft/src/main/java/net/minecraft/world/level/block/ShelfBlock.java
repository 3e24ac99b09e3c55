// Stand-in for Minecraft's ShelfBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntityTypes;

public class ShelfBlock extends BaseEntityBlock {
    public ShelfBlock() {
        super(BlockEntityTypes.SHELF);
    }
}
