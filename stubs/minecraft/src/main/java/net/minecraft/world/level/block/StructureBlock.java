// Stand-in for Minecraft's StructureBlock.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.minecraft.world.level.block.state.BlockState;

public class StructureBlock extends BaseEntityBlock {
    public StructureBlock() {
        super(BlockEntityTypes.STRUCTURE_BLOCK);
    }

    /**
     * Stays empty, while Minecraft's records the placer as the structure block's author.
     */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity by, ItemStack stack) {
        super.setPlacedBy(level, pos, state, by, stack);
    }
}
