// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState(this, Map.of());
    public Item item;

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /**
     * Every block needs the vanilla flags here; Minecraft checks the block's own required
     * features.
     */
    public boolean isEnabled(FeatureFlagSet enabled) {
        return enabled.containsAll(FeatureFlagSet.VANILLA);
    }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity by, ItemStack stack) {
    }
}
