/*
 * Mixes into BlockBehaviour.BlockStateBase so that getTicker can return custom tickers for two
 * block states, Blocks.f_50448_ and Blocks.f_50447_, whose block entity is cast to
 * CommandBlockEntity. After the original method returns, specialHandler tests the state with the
 * shadowed m_60713_ and, on a match, replaces the result with a lambda passed through
 * createTickerHelper. Both lambdas act only when m_128471_("special") on the entity's m_5995_()
 * result is true. The first turns an item entity above the block into several and then calls
 * m_46953_ on the block; the second spawns a random item while the config timer is at or above its
 * maximum.
 */
package net.peldelio.randomitems.mixin;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.peldelio.randomitems.Config;
import net.peldelio.randomitems.RandomItemMod;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({BlockBehaviour.BlockStateBase.class})
public abstract class BlockStateBaseMixin {
    @Shadow
    public abstract boolean m_60713_(Block p_60684_);

    // Injecting at RETURN with cancellable set lets setReturnValue override whatever getTicker
    // computed, while states that match neither block keep the original ticker.
    @SuppressWarnings("unchecked")
    @Inject(at = @At("RETURN"), method = "getTicker", cancellable = true)
    private <T extends BlockEntity> void specialHandler(Level level, BlockEntityType<T> type, CallbackInfoReturnable<BlockEntityTicker<T>> cir) {
        if (this.m_60713_(Blocks.f_50448_)){
            // The cast to CommandBlockEntity inside the lambda relies on createTickerHelper giving
            // back the ticker only when the requested type is BlockEntityType.f_58938_.
            cir.setReturnValue(createTickerHelper(type, BlockEntityType.f_58938_, (level1, blockPos, state, blockEntity) -> {
                CommandBlockEntity command = (CommandBlockEntity) blockEntity;
                if (command.m_5995_().m_128471_("special")){
                    List<ItemEntity> items = level1.m_45976_(ItemEntity.class, new AABB(blockPos.m_7494_()));
                    // Only the first item above the block is multiplied sixteenfold, then the block is destroyed
                    for (ItemEntity item : items) {
                        // i starts at sixteen times m_41613_ and each pass takes min(m_41741_, i)
                        // from it, so with 5 and 64 the passes make stacks of 64 and then 16, and
                        // the loop stops when i reaches 0.
                        for (int i = item.m_32055_().m_41613_() * 16; i > 0; i -= Math.min(item.m_32055_().m_41741_(), i)) {
                            ItemStack stack = item.m_32055_().m_255036_(Math.min(item.m_32055_().m_41741_(), i));
                            ItemEntity item2 = new ItemEntity(level1, item.m_20185_(), item.m_20186_(), item.m_20189_(), stack);
                            level.m_7967_(item2);
                        }
                        item.m_146870_();
                        level1.m_46953_(blockPos, false, item.m_19749_());
                        // Only the first entity in the list is handled, and with an empty list
                        // nothing spawns and m_46953_ is not called.
                        break;
                    }
                }
            }));
        } else if (this.m_60713_(Blocks.f_50447_)){
            cir.setReturnValue(createTickerHelper(type, BlockEntityType.f_58938_, (level1, blockPos, state, blockEntity) -> {
                CommandBlockEntity command = (CommandBlockEntity) blockEntity;
                // On a level that is not a ServerLevel this lambda does nothing.
                if (level1 instanceof ServerLevel serverLevel) {
                    Config config = RandomItemMod.config(serverLevel);
                    // Drops a random item on top of the block whenever the item timer has run out
                    if (command.m_5995_().m_128471_("special") && config.randomItems$getTimer() >= config.randomItems$getMaxTime()) {
                        ServerPlayer player = (ServerPlayer) serverLevel.m_45924_(blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), -1, false);
                        ItemStack stack = RandomItemMod.items(level1.m_246046_(), level1.m_9598_(), player, false, item -> false);
                        Vec3 pos = blockPos.m_7494_().m_252807_().m_82492_(0.0, 0.5, 0.0);
                        ItemEntity item2 = new ItemEntity(level1, pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), stack);
                        level.m_7967_(item2);
                    }
                }
            }));
        }
    }

    @Unique
    @Nullable
    @SuppressWarnings("unchecked")
    private static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(BlockEntityType<A> blockEntityTypeA, BlockEntityType<E> blockEntityTypeE, BlockEntityTicker<? super E> ticker) {
        // The types are compared by identity, and on a mismatch the null returned here is stored
        // by setReturnValue as getTicker's result.
        return blockEntityTypeE == blockEntityTypeA ? (BlockEntityTicker<A>)ticker : null;
    }
}
