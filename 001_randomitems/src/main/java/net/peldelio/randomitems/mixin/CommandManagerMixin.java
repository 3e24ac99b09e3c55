/*
 * Registers two commands with the dispatcher while Commands is being built. "/timer" holds
 * gamemaster-only settings. Each of its branches fetches the config for the source's level,
 * changes one value, saves at once with the source's registry access, and sends a success message
 * that is also broadcast to operators. "/randomitem" gives stacks made by RandomItemMod.items or
 * RandomItemMod.item to online players or chosen targets. When a player's inventory cannot take a
 * stack, the stack is dropped at that player instead. Three small helpers handle the bar-color and
 * title-color settings.
 */
package net.peldelio.randomitems.mixin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.commands.arguments.HexColorArgument;
import net.minecraft.commands.arguments.TeamColorArgument;
import net.minecraft.commands.arguments.TimeArgument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.BossEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.TeamColor;
import net.peldelio.randomitems.Config;
import net.peldelio.randomitems.RandomItemMod;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Commands.class)
public abstract class CommandManagerMixin {
    /**
     * The command tree registered by the game's own command classes; commands added here sit
     * beside the vanilla ones.
     */
    @Shadow @Final private CommandDispatcher<CommandSourceStack> dispatcher;

    /**
     * Injects right before the constructor's WorldBorderCommand.register call. The command
     * selection is never checked, so both commands are registered for every selection.
     */
    @Inject(at = @At(value = "INVOKE", target = "Lnet/minecraft/server/commands/WorldBorderCommand;register(Lcom/mojang/brigadier/CommandDispatcher;)V"), method = "<init>")
    private void randomItems_addCommands(Commands.CommandSelection commandSelection, CommandBuildContext context, CallbackInfo ci) {
        // The "/timer" root requires gamemaster permission. Its subcommands are: time, bar_color
        // (seven literals that map straight to BossBarColor constants), name_color (by team color
        // name or by hex rgb), use_special_operator_blocks, item_features, and the special_items
        // group (add, remove, clear, chance, give).
        this.dispatcher.register(
                Commands.literal("timer")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .then(Commands.literal("time")
                                .then(Commands.argument("time", TimeArgument.time(100))
                                        .executes(commandContext -> {
                                            Config config = RandomItemMod.config(commandContext.getSource().getLevel());
                                            // TimeArgument parses a value with optional units into
                                            // ticks and rejects anything under 100 ticks. For
                                            // example, "10s" is stored as 200, and "4s" (80 ticks)
                                            // is refused before this code runs.
                                            config.randomItems$setMaxTime(IntegerArgumentType.getInteger(commandContext, "time"));
                                            config.randomItems$save(commandContext.getSource().registryAccess());
                                            commandContext.getSource().sendSuccess(() -> Component.literal("Successfully set max time to " + config.randomItems$getMaxTime()), true);
                                            // The command result is the stored max time, so
                                            // /execute store would capture, for example, 200.
                                            return config.randomItems$getMaxTime();
                                        })
                                )
                        )
                        .then(Commands.literal("bar_color")
                                .then(Commands.literal("pink")
                                        .executes(commandContext -> barColor(commandContext.getSource(), BossEvent.BossBarColor.PINK))
                                )
                                .then(Commands.literal("blue")
                                        .executes(commandContext -> barColor(commandContext.getSource(), BossEvent.BossBarColor.BLUE))
                                )
                                .then(Commands.literal("red")
                                        .executes(commandContext -> barColor(commandContext.getSource(), BossEvent.BossBarColor.RED))
                                )
                                .then(Commands.literal("green")
                                        .executes(commandContext -> barColor(commandContext.getSource(), BossEvent.BossBarColor.GREEN))
                                )
                                .then(Commands.literal("yellow")
                                        .executes(commandContext -> barColor(commandContext.getSource(), BossEvent.BossBarColor.YELLOW))
                                )
                                .then(Commands.literal("purple")
                                        .executes(commandContext -> barColor(commandContext.getSource(), BossEvent.BossBarColor.PURPLE))
                                )
                                .then(Commands.literal("white")
                                        .executes(commandContext -> barColor(commandContext.getSource(), BossEvent.BossBarColor.WHITE))
                                )
                        )
                        .then(Commands.literal("name_color")
                                .then(Commands.literal("name")
                                        .then(Commands.argument("value", TeamColorArgument.teamColor())
                                                .executes(commandContext -> nameColor(commandContext.getSource(), TeamColorArgument.getTeamColor(commandContext, "value")))
                                        )
                                )
                                .then(Commands.literal("rgb")
                                        .then(Commands.argument("value", HexColorArgument.hexColor())
                                                .executes(commandContext -> nameColor(commandContext.getSource(), HexColorArgument.getHexColor(commandContext, "value").intValue()))
                                        )
                                )
                        )
                        .then(Commands.literal("use_special_operator_blocks")
                                .then(Commands.argument("value", BoolArgumentType.bool()).executes(commandContext -> {
                                    Config config = RandomItemMod.config(commandContext.getSource().getLevel());
                                    // Sets the operator-block flag that the command block
                                    // placement hook reads through the config.
                                    config.randomItems$setSpecialOperatorBlocks(BoolArgumentType.getBool(commandContext, "value"));
                                    config.randomItems$save(commandContext.getSource().registryAccess());
                                    // The message and the return value (1 enabled, 0 disabled)
                                    // both read the flag back from the config, not from the
                                    // argument.
                                    commandContext.getSource().sendSuccess(() -> Component.literal("Special Operator Blocks have been " + (config.randomItems$useSpecialOperatorBlocks() ? "enabled" : "disabled")), true);
                                    return config.randomItems$useSpecialOperatorBlocks() ? 1 : 0;
                                }))
                        )
                        .then(Commands.literal("item_features")
                                .then(Commands.argument("value", BoolArgumentType.bool()).executes(commandContext -> {
                                    Config config = RandomItemMod.config(commandContext.getSource().getLevel());
                                    // Same pattern as the operator-block toggle, applied to the
                                    // item-features flag.
                                    config.randomItems$setProcessItems(BoolArgumentType.getBool(commandContext, "value"));
                                    config.randomItems$save(commandContext.getSource().registryAccess());
                                    commandContext.getSource().sendSuccess(() -> Component.literal("Extra Item Features have been " + (config.randomItems$processItems() ? "enabled" : "disabled")), true);
                                    return config.randomItems$processItems() ? 1 : 0;
                                }))
                        )
                        .then(Commands.literal("special_items")
                                .then(Commands.literal("add")
                                        .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                                .then(Commands.argument("item", ItemArgument.item(context))
                                                        .executes(commandContext -> {
                                                            // GameProfileArgument can resolve several profiles,
                                                            // such as a selector or a name. Each one gets its
                                                            // own entry, keyed by the profile id.
                                                            Config config = RandomItemMod.config(commandContext.getSource().getLevel());
                                                            for (NameAndId profile : GameProfileArgument.getGameProfiles(commandContext, "player")) {
                                                                // Builds a new one-item stack, including any
                                                                // components from the argument, on every pass. This
                                                                // keeps profiles from sharing one ItemStack instance
                                                                // in the map.
                                                                ItemStack specialItem = ItemArgument.getItem(commandContext, "item").createItemStack(1);
                                                                config.randomItems$addSpecialItem(profile.id(), specialItem);
                                                                // getPlayer returns null for a profile that is not
                                                                // online, so the message falls back to the profile's
                                                                // name.
                                                                ServerPlayer targetPlayer = commandContext.getSource().getServer().getPlayerList().getPlayer(profile.id());
                                                                commandContext.getSource().sendSuccess(() -> Component.literal("Set special item for ").append(targetPlayer != null ? targetPlayer.getDisplayName() : Component.literal(profile.name())).append(" to ").append(specialItem.getDisplayName()), true);
                                                            }
                                                            // Saved once after all profiles are added. The
                                                            // command then returns the max time as its result,
                                                            // not the number of profiles.
                                                            config.randomItems$save(commandContext.getSource().registryAccess());
                                                            return config.randomItems$getMaxTime();
                                                        })
                                                )
                                        )
                                )
                                .then(Commands.literal("remove")
                                        .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                                .executes(commandContext -> {
                                                    Config config = RandomItemMod.config(commandContext.getSource().getLevel());
                                                    for (NameAndId profile : GameProfileArgument.getGameProfiles(commandContext, "player")) {
                                                        // Removes by profile id; each resolved profile still
                                                        // gets a message, whether or not it had an entry.
                                                        config.randomItems$removeSpecialItem(profile.id());
                                                        ServerPlayer targetPlayer = commandContext.getSource().getServer().getPlayerList().getPlayer(profile.id());
                                                        commandContext.getSource().sendSuccess(() -> Component.literal("Removed special item from ").append(targetPlayer != null ? targetPlayer.getDisplayName() : Component.literal(profile.name())), true);
                                                    }
                                                    config.randomItems$save(commandContext.getSource().registryAccess());
                                                    return config.randomItems$getMaxTime();
                                                })
                                        )
                                )
                                .then(Commands.literal("clear")
                                        .executes(commandContext -> {
                                            Config config = RandomItemMod.config(commandContext.getSource().getLevel());
                                            // Clears the map returned by the getter in place and
                                            // then saves the config; no per-player message is
                                            // sent.
                                            config.randomItems$getSpecialItems().clear();
                                            config.randomItems$save(commandContext.getSource().registryAccess());
                                            commandContext.getSource().sendSuccess(() -> Component.literal("Removed all special items"), true);
                                            return config.randomItems$getMaxTime();
                                        })
                                )
                                .then(Commands.literal("chance")
                                        .then(Commands.argument("chance", IntegerArgumentType.integer())
                                                .executes(commandContext -> {
                                                    Config config = RandomItemMod.config(commandContext.getSource().getLevel());
                                                    // Any integer is accepted here. The message presents
                                                    // it as odds, so 20 reads "1 in 20".
                                                    config.randomItems$setSpecialItemChance(IntegerArgumentType.getInteger(commandContext, "chance"));
                                                    config.randomItems$save(commandContext.getSource().registryAccess());
                                                    commandContext.getSource().sendSuccess(() -> Component.literal("Successfully set special item chance to 1 in " + config.randomItems$getSpecialItemChance()), true);
                                                    return config.randomItems$getSpecialItemChance();
                                                })
                                        )
                                )
                                .then(Commands.literal("give")
                                        .executes(commandContext -> {
                                            Config config = RandomItemMod.config(commandContext.getSource().getLevel());
                                            // With no targets, the executing player is the
                                            // recipient; getPlayerOrException fails with a command
                                            // error for a non-player source. A player with no
                                            // entry gets nothing and no message, but the command
                                            // still returns 1.
                                            if (config.randomItems$getSpecialItems().containsKey(commandContext.getSource().getPlayerOrException().getUUID())) {
                                                // The stored stack is copied so giving never changes
                                                // the map's template. addItem and drop each get a
                                                // further copy, because addItem can shrink the stack
                                                // passed in, and the message must still see the full
                                                // stack.
                                                ItemStack stack = config.randomItems$getSpecialItems().get(commandContext.getSource().getPlayerOrException().getUUID()).copy();
                                                if (!commandContext.getSource().getPlayerOrException().addItem(stack.copy())) {
                                                    commandContext.getSource().getPlayerOrException().drop(stack.copy(), true);
                                                }
                                                // A stack's display name is wrapped in square
                                                // brackets, so charAt(1) is the first letter of the
                                                // name. For example, "[Apple]" gives 'A' and the
                                                // article "an", which fills the first argument of
                                                // the vanilla give message. A name shorter than one
                                                // letter would make charAt(1) throw.
                                                commandContext.getSource().sendSuccess(() -> Component.translatable("commands.give.success.single", Pattern.compile("[AEIOUaeiou]").asPredicate().test(String.valueOf(stack.getDisplayName().getString().charAt(1))) ? "an" : "a", stack.getDisplayName(), commandContext.getSource().getPlayer().getDisplayName()), true);
                                            }
                                            return 1;
                                        })
                                        .then(Commands.argument("targets", EntityArgument.players()).executes(commandContext -> {
                                            Config config = RandomItemMod.config(commandContext.getSource().getLevel());
                                            Collection<ServerPlayer> players = EntityArgument.getPlayers(commandContext, "targets");
                                            // Gives only to targets that have an entry; targets
                                            // without one are skipped silently.
                                            for (ServerPlayer player : players) {
                                                if (config.randomItems$getSpecialItems().containsKey(player.getUUID())) {
                                                    ItemStack stack = config.randomItems$getSpecialItems().get(player.getUUID()).copy();
                                                    if (!player.addItem(stack.copy())) {
                                                        player.drop(stack.copy(), true);
                                                    }
                                                    // The per-player message is sent only when exactly
                                                    // one target was selected.
                                                    if (players.size() == 1) {
                                                        commandContext.getSource().sendSuccess(() -> Component.translatable("commands.give.success.single", Pattern.compile("[AEIOUaeiou]").asPredicate().test(String.valueOf(stack.getDisplayName().getString().charAt(1))) ? "an" : "a", stack.getDisplayName(), player.getDisplayName()), true);
                                                    }
                                                }
                                            }
                                            if (players.size() != 1) {
                                                // With zero or several targets, one summary message
                                                // reports the size of the selection, which includes
                                                // targets that had no special item.
                                                commandContext.getSource().sendSuccess(() -> Component.translatable("commands.give.success.multiple", "a", "special item", players.size()), true);
                                            }
                                            return 1;
                                        }))
                                )
                        )
        );

        // The "/randomitem" root also requires gamemaster permission. With no arguments it serves
        // every online player; with targets it serves those players; adding an item argument asks
        // RandomItemMod.item to build from that item.
        this.dispatcher.register(
                Commands.literal("randomitem")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .executes(commandContext -> {
                            commandContext.getSource().getServer().getPlayerList().getPlayers().forEach(player -> {
                                // Every call passes true and a predicate that rejects every item.
                                // What these mean is decided inside RandomItemMod.items.
                                ItemStack stack = RandomItemMod.items(commandContext.getSource().enabledFeatures(), commandContext.getSource().registryAccess(), player, true, item -> false);
                                // addItem gets a copy and can shrink it; a copy of the original
                                // goes to drop when the inventory is full. That way the message
                                // below still reports the stack's full count.
                                if (!player.addItem(stack.copy())) {
                                    player.drop(stack.copy(), true);
                                }
                                // In this form, a success message is sent for each online player,
                                // with the real stack count as the first argument.
                                commandContext.getSource().sendSuccess(() -> Component.translatable("commands.give.success.single", stack.getCount(), stack.getDisplayName(), player.getDisplayName()), true);
                            });
                            return 1;
                        })
                        .then(Commands.argument("targets", EntityArgument.players()).executes(commandContext -> {
                            Collection<ServerPlayer> players = EntityArgument.getPlayers(commandContext, "targets");
                            players.forEach(player -> {
                                // Same generation as the no-argument form, but applied only to the
                                // selected targets.
                                ItemStack stack = RandomItemMod.items(commandContext.getSource().enabledFeatures(), commandContext.getSource().registryAccess(), player, true, item -> false);
                                if (!player.addItem(stack.copy())) {
                                    player.drop(stack.copy(), true);
                                }
                                // As with special items, a single target gets a detailed message
                                // and any other selection size gets one summary message.
                                if (players.size() == 1) {
                                    commandContext.getSource().sendSuccess(() -> Component.translatable("commands.give.success.single", stack.getCount(), stack.getDisplayName(), player.getDisplayName()), true);
                                }
                            });
                            if (players.size() != 1) {
                                commandContext.getSource().sendSuccess(() -> Component.translatable("commands.give.success.multiple", "a", "random item", players.size()), true);
                            }
                            return 1;
                        }).then(Commands.argument("item", ItemArgument.item(context)).executes(commandContext -> {
                            Collection<ServerPlayer> players = EntityArgument.getPlayers(commandContext, "targets");
                            players.forEach(player -> {
                                // Only the item type from the argument, item().value(), is passed
                                // to RandomItemMod.item, so any components typed in the argument
                                // are not used.
                                ItemStack stack = RandomItemMod.item(ItemArgument.getItem(commandContext, "item").item().value(), commandContext.getSource().enabledFeatures(), commandContext.getSource().registryAccess(), player, item -> false);
                                if (!player.addItem(stack.copy())) {
                                    player.drop(stack.copy(), true);
                                }
                                if (players.size() == 1) {
                                    commandContext.getSource().sendSuccess(() -> Component.translatable("commands.give.success.single", stack.getCount(), stack.getDisplayName(), player.getDisplayName()), true);
                                }
                            });
                            // The summary uses the same "random item" wording as the targets-only
                            // form.
                            if (players.size() != 1) {
                                commandContext.getSource().sendSuccess(() -> Component.translatable("commands.give.success.multiple", "a", "random item", players.size()), true);
                            }
                            return 1;
                        })))
        );
    }

    /**
     * Stores the bar color and saves. The result is the color's ordinal, so it depends on
     * BossBarColor's declaration order; PINK, the first constant, gives 0.
     */
    @Unique
    private static int barColor(CommandSourceStack source, BossEvent.BossBarColor color) {
        Config config = RandomItemMod.config(source.getLevel());
        config.randomItems$setBarColor(color);
        config.randomItems$save(source.registryAccess());
        source.sendSuccess(() -> Component.literal("Successfully changed color of progress bar"), true);
        return config.randomItems$getBarColor().ordinal();
    }

    @Unique
    private static int nameColor(CommandSourceStack source, TeamColor color) {
        Config config = RandomItemMod.config(source.getLevel());
        config.randomItems$setNameColor(color.rgb());
        config.randomItems$save(source.registryAccess());
        source.sendSuccess(() -> Component.literal("Successfully changed color of progress bar title"), true);
        return config.randomItems$getNameColor();
    }

    @Unique
    private static int nameColor(CommandSourceStack source, int color) {
        Config config = RandomItemMod.config(source.getLevel());
        config.randomItems$setNameColor(color);
        config.randomItems$save(source.registryAccess());
        source.sendSuccess(() -> Component.literal("Successfully changed color of progress bar title"), true);
        return config.randomItems$getNameColor();
    }
}
