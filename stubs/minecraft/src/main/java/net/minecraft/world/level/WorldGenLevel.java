// Stand-in for Minecraft's WorldGenLevel: what structure placement writes to.
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface WorldGenLevel extends LevelHeightAccessor {
    boolean setBlock(BlockPos pos, BlockState state, int flags);
}
