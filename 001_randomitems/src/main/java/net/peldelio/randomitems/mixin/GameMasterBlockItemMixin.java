/*
 * Lets a game master block item whose custom data has "random_item:special" set be placed, by
 * returning BlockItem's placement state at the head of getPlacementState and cancelling the
 * GameMasterBlockItem version.
 */
package net.peldelio.randomitems.mixin;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.GameMasterBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GameMasterBlockItem.class)
public abstract class GameMasterBlockItemMixin extends BlockItem {
    /**
     * Exists only so the class can extend BlockItem and call super; the mixin merges into
     * GameMasterBlockItem, so this constructor is never run.
     */
    public GameMasterBlockItemMixin(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Inject(
            at = @At("HEAD"),
            method = "getPlacementState",
            cancellable = true
    )
    private void canPlaceSpecial(BlockPlaceContext context, CallbackInfoReturnable<BlockState> cir) {
        // Stacks without the flag fall through to the unchanged method.
        if (context.getItemInHand().getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBooleanOr("random_item:special", false)) {
            cir.setReturnValue(super.getPlacementState(context));
        }
    }
}
