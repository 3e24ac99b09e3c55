/*
 * Adds a hook to command block placement. When a player places a plain command block whose custom
 * data sets "random_item:special" to true, the block is swapped for a dropped stack. That stack
 * comes from RandomItemMod.items, with a predicate naming the operator-only blocks, and is raised
 * to a full stack. The stack is dropped at the block's position and the block is removed without
 * drops.
 */
package net.peldelio.randomitems.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.peldelio.randomitems.RandomItemMod;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CommandBlock.class)
public abstract class CommandBlockMixin {
    /**
     * Runs at each return of setPlacedBy, after the block is placed and its block entity can be
     * looked up at pos.
     */
    @Inject(at = @At("RETURN"), method = "setPlacedBy")
    private void specialty(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity by, ItemStack itemStack, CallbackInfo ci) {
        if (level.getBlockEntity(pos) instanceof CommandBlockEntity blockEntity) {
            // The CommandBlock class also backs the chain and repeating variants, so the state
            // check limits the hook to the impulse command block. Missing custom data falls back
            // to CustomData.EMPTY, so an unset flag reads as false.
            if (state.is(Blocks.COMMAND_BLOCK) && blockEntity.components().getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBooleanOr("random_item:special", false)) {
                // Placements with no placer, or by a non-player entity, leave the block in place.
                if (by instanceof ServerPlayer player) {
                    ItemStack stack = RandomItemMod.items(level.enabledFeatures(), level.registryAccess(), player, false, item -> item == Items.COMMAND_BLOCK || item == Items.CHAIN_COMMAND_BLOCK || item == Items.REPEATING_COMMAND_BLOCK || item == Items.STRUCTURE_BLOCK || item == Items.JIGSAW);
                    // Fills the stack to its item's maximum, so a stackable item gives 64 and an
                    // unstackable one stays at 1.
                    stack.setCount(stack.getMaxStackSize());
                    Vec3 center = Vec3.atBottomCenterOf(pos);
                    level.addFreshEntity(new ItemEntity(level, center.x(), center.y(), center.z(), stack));
                    // Passing false for drops removes the command block without dropping it as an
                    // item, leaving only the random stack spawned above.
                    level.destroyBlock(pos, false, by);
                }
            }
        }
    }
}
