// Stand-in for Minecraft's CommandBlockEntity.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class CommandBlockEntity extends BlockEntity {
    /**
     * Minecraft's constructor takes only position and state, not the type.
     */
    public CommandBlockEntity(BlockEntityType<CommandBlockEntity> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
