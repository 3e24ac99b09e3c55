// Stand-in for Minecraft's give command: give <targets> <item> [count], for operators.
package net.minecraft.server.commands;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.*;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.item.ItemStack;

public class GiveCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        dispatcher.register(Commands.literal("give").requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .then(Commands.argument("targets", EntityArgument.players()).then(Commands.argument("item", ItemArgument.item(context)).executes(c -> give(c, 1))
                        .then(Commands.argument("count", IntegerArgumentType.integer()).executes(c -> give(c, IntegerArgumentType.getInteger(c, "count")))))));
    }

    private static int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        for (ServerPlayer p : EntityArgument.getPlayers(c, "targets")) {
            ItemStack stack = ItemArgument.getItem(c, "item").createItemStack(count);
            c.getSource().sendSuccess(() -> Component.translatable("commands.give.success.single", count, stack.getDisplayName(), p.getDisplayName()), true);
            if (!p.addItem(stack)) p.drop(stack, false);
        }
        return count;
    }
}
