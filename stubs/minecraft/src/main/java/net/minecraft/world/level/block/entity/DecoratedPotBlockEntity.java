// Stand-in for Minecraft's DecoratedPotBlockEntity.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.block.state.BlockState;

public class DecoratedPotBlockEntity extends BlockEntity implements RandomizableContainer {
    /**
     * Minecraft's constructor takes only position and state, not the type.
     */
    public DecoratedPotBlockEntity(BlockEntityType<DecoratedPotBlockEntity> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
