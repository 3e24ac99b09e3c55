/*
 * When a player places a jigsaw block whose custom data marks it as special, every non-air block
 * within ten blocks on each axis is replaced with a random block state and its optional data. The
 * placed jigsaw is then removed.
 */
package net.peldelio.randomitems.mixin;

import com.mojang.datafixers.util.Pair;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JigsawBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.peldelio.randomitems.RandomItemMod;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Block.class)
public abstract class BlockMixin {
    @Inject(at = @At("RETURN"),
            method = "setPlacedBy")
    private void jigsawSpecialty(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity by, ItemStack itemStack, CallbackInfo ci) {
        // Fires only for a jigsaw whose "random_item:special" flag is true and a server-side
        // player placer; otherwise placement is left untouched.
        if (level.getBlockEntity(pos) instanceof JigsawBlockEntity blockEntity && blockEntity.components().getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBooleanOr("random_item:special", false) && by instanceof ServerPlayer player) {
            // Offsets run from -10 to 10 inclusive, so the cube is 21 by 21 by 21, which is 9261
            // positions, including the jigsaw's own.
            for (int x = -10; x < 11; x++) {
                for (int y = -10; y < 11; y++) {
                    for (int z = -10; z < 11; z++) {
                        BlockPos blockPos = pos.relative(Direction.Axis.X, x).relative(Direction.Axis.Y, y).relative(Direction.Axis.Z, z);
                        BlockState blockState = level.getBlockState(blockPos);
                        // Command, structure and jigsaw blocks are skipped, which also keeps the
                        // placed jigsaw in place until it is destroyed below.
                        if (!blockState.isAir() && !blockState.is(Blocks.COMMAND_BLOCK) && !blockState.is(Blocks.CHAIN_COMMAND_BLOCK) && !blockState.is(Blocks.REPEATING_COMMAND_BLOCK) && !blockState.is(Blocks.STRUCTURE_BLOCK) && !blockState.is(Blocks.JIGSAW)) {
                            // A new random state is drawn separately for each position.
                            Pair<BlockState, Optional<CustomData>> pair = RandomItemMod.blocks(level.enabledFeatures(), level.registryAccess(), player, block -> false);
                            // Flag 2 sends the change to clients without triggering neighbour
                            // updates.
                            level.setBlock(blockPos, pair.getFirst(), 2);
                            // The data is applied only if the new state actually created a block
                            // entity.
                            if (pair.getSecond().isPresent() && level.getBlockEntity(blockPos) instanceof BlockEntity entity) {
                                entity.loadCustomOnly(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), pair.getSecond().get().copyTag()));
                            }
                        }
                    }
                }
            }
            // The jigsaw is broken without dropping itself as an item.
            level.destroyBlock(pos, false, by);
        }
    }
}
