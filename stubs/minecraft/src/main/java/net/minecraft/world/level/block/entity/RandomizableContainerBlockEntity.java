// Stand-in for Minecraft's RandomizableContainerBlockEntity (chests, barrels).
package net.minecraft.world.level.block.entity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Concrete here; Minecraft's class is abstract.
 */
public class RandomizableContainerBlockEntity extends BlockEntity implements RandomizableContainer {
    public RandomizableContainerBlockEntity(BlockEntityType<RandomizableContainerBlockEntity> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
