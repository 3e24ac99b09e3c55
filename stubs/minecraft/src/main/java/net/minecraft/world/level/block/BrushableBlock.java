// Stand-in for Minecraft's BrushableBlock (suspicious sand and gravel).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntityTypes;

public class BrushableBlock extends BaseEntityBlock {
    public BrushableBlock() {
        super(BlockEntityTypes.BRUSHABLE_BLOCK);
    }
}
