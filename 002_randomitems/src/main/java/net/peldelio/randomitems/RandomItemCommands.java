/*
 * Builds two operator-only Brigadier command trees on Paper. timer edits the shared
 * RandomItemPlugin.config settings and hands out each player's stored special item, and randomitem
 * gives generated items through the plugin instance. Each leaf reads its arguments, updates config
 * or inventories, then reports to the sender, often through the vanilla give-command translation
 * keys. Items that do not fit in an inventory are dropped at the player's location. The int each
 * leaf returns is its Brigadier result and differs from branch to branch.
 */
package net.peldelio.randomitems;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.command.brigadier.argument.ArgumentTypes;
import io.papermc.paper.command.brigadier.argument.resolvers.PlayerProfileListResolver;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;
import io.papermc.paper.registry.RegistryKey;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ItemType;

/**
 * Has no state of its own; every branch works on the static RandomItemPlugin.config and the plugin
 * instance returned by randomItemPlugin().
 */
@SuppressWarnings("UnstableApiUsage")
public class RandomItemCommands {
    /**
     * Registers timer first, then randomitem; each tree's requires check hides the whole tree,
     * subcommands included, from senders who are not operators.
     */
    public static void register(Commands commands) {
        commands.register(
                Commands.literal("timer").requires(source -> source.getSender().isOp())
                        .then(Commands.literal("time").then(Commands.argument("time", ArgumentTypes.time(100)).executes(commandContext -> {
                            // The Paper time argument resolves to a tick count with a lower bound
                            // of 100, so the stored maxTime is in ticks.
                            RandomItemPlugin.config.setMaxTime(IntegerArgumentType.getInteger(commandContext, "time"));
                            commandContext.getSource().getSender().sendRichMessage("Successfully set max time to <value>", Placeholder.unparsed("value", String.valueOf(RandomItemPlugin.config.getMaxTime())));

                            // The new maxTime becomes the command result, so it can be read by
                            // command blocks or execute store.
                            return RandomItemPlugin.config.getMaxTime();
                        })))
                        .then(Commands.literal("bar_color")
                                .then(Commands.literal("pink").executes(commandContext -> barColor(commandContext.getSource(), BossBar.Color.PINK)))
                                .then(Commands.literal("blue").executes(commandContext -> barColor(commandContext.getSource(), BossBar.Color.BLUE)))
                                .then(Commands.literal("red").executes(commandContext -> barColor(commandContext.getSource(), BossBar.Color.RED)))
                                .then(Commands.literal("green").executes(commandContext -> barColor(commandContext.getSource(), BossBar.Color.GREEN)))
                                .then(Commands.literal("yellow").executes(commandContext -> barColor(commandContext.getSource(), BossBar.Color.YELLOW)))
                                .then(Commands.literal("purple").executes(commandContext -> barColor(commandContext.getSource(), BossBar.Color.PURPLE)))
                                .then(Commands.literal("white").executes(commandContext -> barColor(commandContext.getSource(), BossBar.Color.WHITE))))
                        .then(Commands.literal("name_color")
                                .then(Commands.literal("name").then(Commands.argument("value", ArgumentTypes.namedColor())
                                        .executes(commandContext -> nameColor(commandContext.getSource(), commandContext.getArgument("value", NamedTextColor.class)))))
                                .then(Commands.literal("rgb").then((RandomItemPlugin.isAtLeast("1.21.7") ? Commands.argument("value", ArgumentTypes.hexColor())
                                        : Commands.argument("value", StringArgumentType.word()))
                                        .executes(commandContext -> {
                                            // The argument type is chosen when the tree is built,
                                            // so the same version check decides how to read it: on
                                            // 1.21.7 or later the argument is already a TextColor,
                                            // and on older servers it is a single word.
                                            if (RandomItemPlugin.isAtLeast("1.21.7")) return nameColor(commandContext.getSource(), commandContext.getArgument("value", TextColor.class));
                                            try {
                                                // The word is parsed as base 16, so FF8800 gives
                                                // 16746496; a leading # or any non-hex character
                                                // throws.
                                                return nameColor(commandContext.getSource(), Integer.parseInt(StringArgumentType.getString(commandContext, "value"), 16));
                                            } catch (NumberFormatException e) {
                                                // Bad input is reported to the sender, and 0 is
                                                // returned instead of a color value.
                                                commandContext.getSource().getSender().sendPlainMessage("Invalid hex color code '" + StringArgumentType.getString(commandContext, "value") + "'");
                                                return 0;
                                            }
                                        }))))
                        .then(Commands.literal("use_special_operator_blocks").then(Commands.argument("value", BoolArgumentType.bool()).executes(commandContext -> {
                            // Only the stored flag changes; whatever reads
                            // useSpecialOperatorBlocks sees the new value on its next check.
                            RandomItemPlugin.config.setSpecialOperatorBlocks(BoolArgumentType.getBool(commandContext, "value"));
                            commandContext.getSource().getSender().sendRichMessage("Special Operator Blocks have been <value>", Placeholder.unparsed("value", RandomItemPlugin.config.useSpecialOperatorBlocks() ? "enabled" : "disabled"));
                            // The result is 1 when the flag is enabled and 0 when disabled,
                            // matching the word in the reply.
                            return RandomItemPlugin.config.useSpecialOperatorBlocks() ? 1 : 0;
                        })))
                        .then(Commands.literal("item_features").then(Commands.argument("value", BoolArgumentType.bool()).executes(commandContext -> {
                            // Toggles the flag that processItems() returns to its callers.
                            RandomItemPlugin.config.setProcessItems(BoolArgumentType.getBool(commandContext, "value"));
                            commandContext.getSource().getSender().sendRichMessage("Extra Item Features have been <value>", Placeholder.unparsed("value", RandomItemPlugin.config.processItems() ? "enabled" : "disabled"));
                            return RandomItemPlugin.config.processItems() ? 1 : 0;
                        })))
                        .then(Commands.literal("special_items").then(Commands.literal("add").then(Commands.argument("player", ArgumentTypes.playerProfiles()).then(Commands.argument("item", ArgumentTypes.itemStack())
                            .executes(commandContext -> {
                                // A profile selector can name several players, including offline
                                // ones; the loop skips any profile that lacks a UUID or a name,
                                // because both are needed for the map key and for the reply.
                                for (PlayerProfile playerProfile : commandContext.getArgument("player", PlayerProfileListResolver.class).resolve(commandContext.getSource())) {
                                    if (playerProfile.getId() == null || playerProfile.getName() == null) continue;

                                    // The item argument is read inside the loop, so each selected
                                    // player is stored with the result of its own getArgument
                                    // call.
                                    ItemStack specialItem = commandContext.getArgument("item", ItemStack.class);

                                    RandomItemPlugin.config.addSpecialItem(playerProfile.getId(), specialItem);
                                    // A player who is online is shown by display name; otherwise
                                    // the reply falls back to the plain profile name.
                                    Player player = Bukkit.getPlayer(playerProfile.getId());
                                    commandContext.getSource().getSender().sendRichMessage("Set special item for <player> to <item>",
                                            Placeholder.component("player",  player != null ? player.displayName() : Component.text(playerProfile.getName())),
                                            Placeholder.component("item", specialItem.displayName()));
                                }
                                return RandomItemPlugin.config.getMaxTime();
                            })
                        )))
                        .then(Commands.literal("remove").then(Commands.argument("player", ArgumentTypes.playerProfiles()).executes(commandContext -> {
                            // Uses the same resolution and skip rule as add; removing a player who
                            // has no special item still sends the confirmation.
                            for (PlayerProfile playerProfile : commandContext.getArgument("player", PlayerProfileListResolver.class).resolve(commandContext.getSource())) {
                                if (playerProfile.getId() == null || playerProfile.getName() == null) continue;

                                RandomItemPlugin.config.removeSpecialItem(playerProfile.getId());
                                Player player = Bukkit.getPlayer(playerProfile.getId());
                                commandContext.getSource().getSender().sendRichMessage("Removed special item from <player>",
                                        Placeholder.component("player", player != null ? player.displayName() : Component.text(playerProfile.getName())));
                            }
                            return RandomItemPlugin.config.getMaxTime();
                        })))
                        .then(Commands.literal("clear").executes(commandContext -> {
                            // Clears the live map held by config, so every player's special item
                            // is gone at once.
                            RandomItemPlugin.config.getSpecialItems().clear();
                            commandContext.getSource().getSender().sendPlainMessage("Removed all special items");
                            return RandomItemPlugin.config.getMaxTime();
                        }))
                        .then(Commands.literal("chance").then(Commands.argument("chance", IntegerArgumentType.integer()).executes(commandContext -> {
                            // integerArgumentType.integer() has no bounds, so zero and negative
                            // values are stored as given.
                            RandomItemPlugin.config.setSpecialItemChance(IntegerArgumentType.getInteger(commandContext, "chance"));
                            commandContext.getSource().getSender().sendRichMessage("Successfully set special item chance to 1 in <value>", Placeholder.unparsed("value", String.valueOf(RandomItemPlugin.config.getSpecialItemChance())));

                            return RandomItemPlugin.config.getSpecialItemChance();
                        })))
                        .then(Commands.literal("give").executes(commandContext -> {
                            // Without targets the executor receives its own item, and only when
                            // the executor is a player who has an entry; otherwise nothing is
                            // given or sent, yet the result is still 1.
                            if (commandContext.getSource().getExecutor() instanceof Player player) {
                                if (RandomItemPlugin.config.getSpecialItems().containsKey(player.getUniqueId())) {
                                    // The stored stack is cloned and the clone is cloned again for
                                    // the inventory, so neither adding nor dropping can change the
                                    // item kept in config.
                                    ItemStack specialItem = RandomItemPlugin.config.getSpecialItems().get(player.getUniqueId()).clone();

                                    // addItem returns the stacks that did not fit, keyed by
                                    // argument index; each one is dropped at the player's location
                                    // so nothing is lost.
                                    Map<Integer, ItemStack> items = player.getInventory().addItem(specialItem.clone());
                                    for (ItemStack item : items.values()) player.getWorld().dropItem(player.getLocation(), item);

                                    // The article is picked from the first letter inside the bracketed display name
                                    commandContext.getSource().getSender().sendMessage(Component.translatable().key("commands.give.success.single").arguments(Component.text(Pattern.compile("[AEIOUaeiou]").asPredicate().test(String.valueOf(PlainTextComponentSerializer.plainText().serialize(specialItem.displayName()).charAt(1))) ? "an" : "a"), specialItem.displayName(), commandContext.getSource().getExecutor().name()));
                                }
                            }

                            return 1;
                        }).then(Commands.argument("targets", ArgumentTypes.players()).executes(commandContext -> {
                            // Players without a stored item are skipped silently.
                            List<Player> players = commandContext.getArgument("targets", PlayerSelectorArgumentResolver.class).resolve(commandContext.getSource());
                            for (Player player : players) {
                                if (RandomItemPlugin.config.getSpecialItems().containsKey(player.getUniqueId())) {
                                    ItemStack specialItem = RandomItemPlugin.config.getSpecialItems().get(player.getUniqueId()).clone();

                                    Map<Integer, ItemStack> items = player.getInventory().addItem(specialItem.clone());
                                    for (ItemStack item : items.values()) player.getWorld().dropItem(player.getLocation(), item);

                                    // Per-item feedback is sent only when exactly one player was
                                    // selected, which mirrors the vanilla give reply; for example,
                                    // a stored item shown as [Emerald] gives 'E' at index 1, so
                                    // the article is "an".
                                    if (players.size() == 1)
                                        commandContext.getSource().getSender().sendMessage(Component.translatable().key("commands.give.success.single").arguments(Component.text(Pattern.compile("[AEIOUaeiou]").asPredicate().test(String.valueOf(PlainTextComponentSerializer.plainText().serialize(specialItem.displayName()).charAt(1))) ? "an" : "a"), specialItem.displayName(), player.name()));
                                }
                            }
                            // The summary counts every selected player, including those who had no
                            // special item and received nothing.
                            if (players.size() != 1)
                                commandContext.getSource().getSender().sendMessage(Component.translatable().key("commands.give.success.multiple").arguments(Component.text("a"), Component.text("special item"), Component.text(players.size())));
                            return 1;
                        }))))
                .build()
        );
        // Without arguments, every online player gets one generated item, and the sender gets a
        // separate reply for each player.
        commands.register(Commands.literal("randomitem").requires(source -> source.getSender().isOp()).executes(commandContext -> {
            Bukkit.getOnlinePlayers().forEach(player -> {
                // items(...) on the plugin instance builds the stack; the filter passed here
                // rejects no type.
                ItemStack randomItem = RandomItemPlugin.randomItemPlugin().items(player, true, type -> false);

                Map<Integer, ItemStack> items = player.getInventory().addItem(randomItem.clone());
                for (ItemStack item : items.values()) player.getWorld().dropItem(player.getLocation(), item);

                // Unlike the timer give replies, the first argument is the stack amount rather
                // than an article, so the reply reads like a vanilla give of that count.
                commandContext.getSource().getSender().sendMessage(Component.translatable().key("commands.give.success.single").arguments(Component.text(randomItem.getAmount()), randomItem.displayName(), player.name()));
            });
            return 1;
        }).then(Commands.argument("targets", ArgumentTypes.players()).executes(commandContext -> {
            // Resolves the selector, so only the chosen players receive items; the result is 1
            // even when the selector matches no one.
            List<Player> players = commandContext.getArgument("targets", PlayerSelectorArgumentResolver.class).resolve(commandContext.getSource());
            players.forEach(player -> {
                ItemStack randomItem = RandomItemPlugin.randomItemPlugin().items(player, true, type -> false);

                Map<Integer, ItemStack> items = player.getInventory().addItem(randomItem.clone());
                for (ItemStack item : items.values()) player.getWorld().dropItem(player.getLocation(), item);

                // With exactly one target, the reply names the player and the item; with any other
                // count, the summary below is sent instead.
                if (players.size() == 1)
                    commandContext.getSource().getSender().sendMessage(Component.translatable().key("commands.give.success.single").arguments(Component.text(randomItem.getAmount()), randomItem.displayName(), player.name()));
            });
            if (players.size() != 1)
                commandContext.getSource().getSender().sendMessage(Component.translatable().key("commands.give.success.multiple").arguments(Component.text("a"), Component.text("random item"), Component.text(players.size())));
            return 1;
        }).then(Commands.argument("item", ArgumentTypes.resource(RegistryKey.ITEM)).executes(commandContext -> {
            // This node sits under targets, so the player selector is still available here and is
            // resolved again alongside the chosen item type.
            List<Player> players = commandContext.getArgument("targets", PlayerSelectorArgumentResolver.class).resolve(commandContext.getSource());
            players.forEach(player -> {
                // item(...) builds a stack of the given type, with a new Random created for each
                // player rather than one shared across the loop.
                ItemStack randomItem = RandomItemPlugin.randomItemPlugin().item(commandContext.getArgument("item", ItemType.class), player, type -> false, new Random());

                Map<Integer, ItemStack> items = player.getInventory().addItem(randomItem.clone());
                for (ItemStack item : items.values()) player.getWorld().dropItem(player.getLocation(), item);

                if (players.size() == 1)
                    commandContext.getSource().getSender().sendMessage(Component.translatable().key("commands.give.success.single").arguments(Component.text(randomItem.getAmount()), randomItem.displayName(), player.name()));
            });
            if (players.size() != 1)
                commandContext.getSource().getSender().sendMessage(Component.translatable().key("commands.give.success.multiple").arguments(Component.text("a"), Component.text("random item"), Component.text(players.size())));
            return 1;
        }))).build());
    }

    /**
     * Stores the chosen color and returns its enum ordinal as the result, for example 0 for PINK,
     * which is declared first in BossBar.Color.
     */
    private static int barColor(CommandSourceStack source, BossBar.Color barColor) {
        RandomItemPlugin.config.setBarColor(barColor);
        source.getSender().sendPlainMessage("Successfully changed color of progress bar");
        return RandomItemPlugin.config.getBarColor().ordinal();
    }

    /**
     * Stores the named or hex color as its packed RGB int, which is also returned as the command
     * result.
     */
    private static int nameColor(CommandSourceStack source, TextColor nameColor) {
        RandomItemPlugin.config.setNameColor(nameColor.value());
        source.getSender().sendPlainMessage("Successfully changed color of progress bar title");
        return RandomItemPlugin.config.getNameColor();
    }

    /**
     * Takes the integer parsed from a hex word on older servers; no range check is done, so any
     * parsed int is stored unchanged.
     */
    private static int nameColor(CommandSourceStack source, int nameColor) {
        RandomItemPlugin.config.setNameColor(nameColor);
        source.getSender().sendPlainMessage("Successfully changed color of progress bar title");
        return RandomItemPlugin.config.getNameColor();
    }
}
