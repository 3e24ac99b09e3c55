// Stand-in for Minecraft's BeehiveBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntityTypes;

/**
 * Gives no ticker, so Level.tick never ticks a hive, unlike Minecraft's server-side hive ticking.
 */
public class BeehiveBlock extends BaseEntityBlock {
    public BeehiveBlock() {
        super(BlockEntityTypes.BEEHIVE);
    }
}
