/*
 * Drives the random item cycle from the server loop using the overworld's Config. After the level
 * loads, the config is read from disk. Each tick starts by refreshing the progress bar's color and
 * name and ends by syncing the bar's viewers, handing out items when the timer reaches its
 * maximum, and advancing the timer and progress.
 */
package net.peldelio.randomitems.mixin;

import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.WorldData;
import net.peldelio.randomitems.Config;
import net.peldelio.randomitems.RandomItemMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {
    @Shadow
    public abstract PlayerList getPlayerList();

    @Shadow
    public abstract WorldData getWorldData();

    @Shadow
    public abstract RegistryAccess.Frozen registryAccess();

    @Shadow
    public abstract ServerLevel overworld();

    @Inject(
            at = @At("RETURN"),
            method = "loadLevel"
    )
    private void onStartUp(CallbackInfo ci) {
        // This runs after loadLevel, so the overworld already exists when its config is looked up.
        RandomItemMod.config(this.overworld()).randomItems$load(this.registryAccess());
    }

    @Inject(
            at = @At("HEAD"),
            method = "tickServer"
    )
    private void onStartTick(BooleanSupplier hasTimeLeft, CallbackInfo info) {
        Config config = RandomItemMod.config(this.overworld());
        // The colors are reapplied every tick, so config changes show on the bar without a
        // restart.
        config.randomItems$getProgressBar().setColor(config.randomItems$getBarColor());
        config.randomItems$getProgressBar().setName(Component.literal("Random Item Timer").withStyle(Style.EMPTY.withColor(config.randomItems$getNameColor())));
    }

    @Inject(
            at = @At("TAIL"),
            method = "tickServer"
    )
    private void onEndTick(BooleanSupplier hasTimeLeft, CallbackInfo info) {
        // Every player online is put on the bar, and players no longer online are taken off it. The
        // contains check keeps each player from being added twice.
        Config config = RandomItemMod.config(this.overworld());
        // toList copies the players to remove first, so removePlayer does not change the
        // collection being streamed.
        config.randomItems$getProgressBar().getPlayers().stream().filter(player -> !this.getPlayerList().getPlayers().contains(player)).toList().forEach(config.randomItems$getProgressBar()::removePlayer);
        this.getPlayerList().getPlayers().forEach((player) -> {
            if (!config.randomItems$getProgressBar().getPlayers().contains(player)) {
                config.randomItems$getProgressBar().addPlayer(player);
            }
        });

        if (config.randomItems$getTimer() >= config.randomItems$getMaxTime()) {
            this.getPlayerList().getPlayers().forEach(player -> {
                // Each online player gets a separate call. An empty stack gives nothing, and a
                // stack that does not fit in the inventory is dropped at the player.
                ItemStack item = RandomItemMod.items(this.getWorldData().enabledFeatures(), this.registryAccess(), player, true, candidate -> false);
                if (!item.isEmpty()) {
                    if (!player.addItem(item)) {
                        player.drop(item, true);
                    }
                }
            });

            // The timer is set to -1 so the increment below brings it to 0. With a max of 600 the
            // timer runs from 0 to 600, items are awarded at 600, and the bar returns to 0 on the
            // same tick.
            config.randomItems$setTimer(-1);
        }

        config.randomItems$setTimer(config.randomItems$getTimer() + 1);
        // Progress is the fraction of the cycle that has passed; for example, 300 of 600 gives
        // 0.5.
        config.randomItems$getProgressBar().setProgress((float) config.randomItems$getTimer() / config.randomItems$getMaxTime());
    }
}
