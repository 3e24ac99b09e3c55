// Stand-in for Minecraft's DecoratedPotBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntityTypes;

public class DecoratedPotBlock extends BaseEntityBlock {
    public DecoratedPotBlock() {
        super(BlockEntityTypes.DECORATED_POT);
    }
}
