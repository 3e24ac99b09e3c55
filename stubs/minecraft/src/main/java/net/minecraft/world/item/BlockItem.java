// Stand-in for Minecraft's BlockItem: places its block as the game does.
package net.minecraft.world.item;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        block.item = this;
    }

    public Block getBlock() {
        return block;
    }

    public boolean place(BlockPlaceContext context) {
        BlockState state = getPlacementState(context);
        // There is no check that the spot can hold the block, unlike Minecraft.
        if (state == null) return false;
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        ItemStack stack = context.getItemInHand();
        level.setBlock(pos, state, 11);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity != null) blockEntity.applyComponentsFromItemStack(stack);
        state.getBlock().setPlacedBy(level, pos, state, context.getPlayer(), stack);
        // This shrinks the stack even for creative players, unlike Minecraft.
        stack.shrink(1);
        return true;
    }

    protected BlockState getPlacementState(BlockPlaceContext context) {
        return block.defaultBlockState();
    }
}
