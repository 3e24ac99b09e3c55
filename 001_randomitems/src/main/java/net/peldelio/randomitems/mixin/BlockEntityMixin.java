/*
 * Adds a boolean flag to every block entity that lasts across saving and loading. It is written
 * into the saved tag after saving and read back after loading. Command blocks also add it to the
 * tag sent to clients. SpecialHolder exposes the setter, so other code can set the flag by casting
 * a block entity.
 */
package net.peldelio.randomitems.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.peldelio.randomitems.SpecialHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockEntity.class)
public abstract class BlockEntityMixin implements SpecialHolder {
    @Unique
    private boolean special;

    @Inject(method = "saveAdditional", at = @At("RETURN"))
    private void saveSpecial(CompoundTag pTag, CallbackInfo ci) {
        // Runs at RETURN, so the key is added after the block entity's own fields; load reads the
        // same key.
        pTag.putBoolean("special", this.special);
    }

    // Only command blocks send the flag along in their client update tag
    @Inject(method = "getUpdateTag", at = @At("RETURN"))
    private void addSpecialToCommandBlocks(CallbackInfoReturnable<CompoundTag> cir) {
        // The cast through Object is needed because the mixin class is not a CommandBlockEntity at
        // compile time.
        if ((BlockEntity)(Object)this instanceof CommandBlockEntity) cir.getReturnValue().putBoolean("special", this.special);
    }

    @Inject(method = "load", at = @At("RETURN"))
    private void loadSpecial(CompoundTag pTag, CallbackInfo ci) {
        // getBoolean gives false when the key is absent, so tags saved without it load as not
        // special.
        this.randomItems$setSpecial(pTag.getBoolean("special"));
    }

    @Override
    public void randomItems$setSpecial(boolean special) {
        this.special = special;
    }
}
