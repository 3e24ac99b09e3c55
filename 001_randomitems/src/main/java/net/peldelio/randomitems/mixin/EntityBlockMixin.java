/*
 * Replaces what getTicker returns for chain and repeating command blocks with tickers that act
 * only when the block entity's custom data has the "random_item:special" flag. A special chain
 * block multiplies the first item entity resting above it by sixteen and then breaks without
 * drops. A special repeating block spawns one item from RandomItemMod.items above itself when the
 * shared timer reaches its maximum.
 */
package net.peldelio.randomitems.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.peldelio.randomitems.Config;
import net.peldelio.randomitems.RandomItemMod;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityBlock.class)
public interface EntityBlockMixin {
    @Inject(
            at = @At("RETURN"),
            method = "getTicker",
            cancellable = true
    )
    private <T extends BlockEntity> void specialHandler(Level level, BlockState blockState, BlockEntityType<T> blockEntityType, CallbackInfoReturnable<BlockEntityTicker<T>> cir) {
        // The hook runs at RETURN, so for these two states the original result is discarded, and
        // any block entity type other than the command block type gets null.
        if (blockState.is(Blocks.CHAIN_COMMAND_BLOCK)) {
            cir.setReturnValue(createTickerHelper(blockEntityType, BlockEntityTypes.COMMAND_BLOCK, (tickLevel, blockPos, state, blockEntity) -> {
                if (blockEntity.components().getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBooleanOr("random_item:special", false)) {
                    // Only the first item entity in the one-block space directly above is handled,
                    // because the loop breaks after it.
                    for (ItemEntity item : tickLevel.getEntitiesOfClass(ItemEntity.class, new AABB(blockPos.above()))) {
                        // The sixteenfold count is spawned in stacks capped at the item's max
                        // stack size: 10 items with a max of 64 give 160, spawned as 64, 64 and
                        // 32.
                        int count = item.getItem().getCount() * 16;
                        while (count > 0) {
                            int stackCount = Math.min(item.getItem().getMaxStackSize(), count);
                            ItemStack stack = item.getItem().copyWithCount(stackCount);
                            level.addFreshEntity(new ItemEntity(tickLevel, item.getX(), item.getY(), item.getZ(), stack));
                            count -= stackCount;
                        }
                        item.discard();
                        // Destroying the block ends its ticking, so the multiplication happens
                        // only once per special block.
                        tickLevel.destroyBlock(blockPos, false, item.getOwner());
                        break;
                    }
                }
            }));
        } else if (blockState.is(Blocks.REPEATING_COMMAND_BLOCK)) {
            cir.setReturnValue(createTickerHelper(blockEntityType, BlockEntityTypes.COMMAND_BLOCK, (tickLevel, blockPos, state, blockEntity) -> {
                // The config is looked up from a ServerLevel, so on client levels this ticker does
                // nothing.
                if (tickLevel instanceof ServerLevel serverLevel) {
                    Config config = RandomItemMod.config(serverLevel);
                    // MinecraftServerMixin resets the timer on the tick it reaches the maximum, so
                    // this condition holds for one tick per cycle.
                    if (blockEntity.components().getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBooleanOr("random_item:special", false) && config.randomItems$getTimer() >= config.randomItems$getMaxTime()) {
                        // A max distance of -1 makes getNearestPlayer ignore range.
                        ItemStack stack = RandomItemMod.items(tickLevel.enabledFeatures(), tickLevel.registryAccess(), (ServerPlayer) serverLevel.getNearestPlayer(blockPos.getX(), blockPos.getY(), blockPos.getZ(), -1, null), false, item -> false);
                        Vec3 center = Vec3.atBottomCenterOf(blockPos.above());
                        level.addFreshEntity(new ItemEntity(tickLevel, center.x(), center.y(), center.z(), stack));
                    }
                }
            }));
        }
    }

    @Unique
    private static <E extends BlockEntity, A extends BlockEntity> @Nullable BlockEntityTicker<A> createTickerHelper(BlockEntityType<A> type, BlockEntityType<E> tickedType, BlockEntityTicker<? super E> ticker) {
        // Returns the ticker only when the requested type is the command block type; the unchecked
        // cast then holds because both are the same type.
        return tickedType == type ? (BlockEntityTicker<A>) ticker : null;
    }
}
