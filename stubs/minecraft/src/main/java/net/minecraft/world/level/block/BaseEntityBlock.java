// Stand-in for Minecraft's BaseEntityBlock: makes block entities of one type.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Concrete here, unlike Minecraft's abstract class, and each block entity comes from the one type
 * it is given.
 */
public class BaseEntityBlock extends Block implements EntityBlock {
    private final BlockEntityType<?> type;

    public BaseEntityBlock(BlockEntityType<?> type) {
        this.type = type;
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.create(pos, state);
    }
}
