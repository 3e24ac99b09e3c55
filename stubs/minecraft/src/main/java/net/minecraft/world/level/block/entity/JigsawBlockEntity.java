// Stand-in for Minecraft's JigsawBlockEntity.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class JigsawBlockEntity extends BlockEntity {
    /**
     * Minecraft's constructor takes only position and state, not the type.
     */
    public JigsawBlockEntity(BlockEntityType<JigsawBlockEntity> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
