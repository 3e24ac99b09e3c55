// Stand-in for Minecraft's StructureBlockEntity.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class StructureBlockEntity extends BlockEntity {
    /**
     * Minecraft's constructor takes only position and state, not the type.
     */
    public StructureBlockEntity(BlockEntityType<StructureBlockEntity> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
