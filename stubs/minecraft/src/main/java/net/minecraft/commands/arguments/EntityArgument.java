// Stand-in for Minecraft's player selector argument: @a, @s or a player name.
package net.minecraft.commands.arguments;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument players() {
        return new EntityArgument();
    }

    public String parse(StringReader reader) {
        return word(reader);
    }

    public static String word(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        List<ServerPlayer> all = source.getServer().getPlayerList().getPlayers();
        // Only @a, @s and exact, case-sensitive names work here; Minecraft also takes @p, @r,
        // selector options and UUIDs, and matches names ignoring case.
        List<ServerPlayer> players = selector.equals("@a") ? List.copyOf(all) : selector.equals("@s") ? List.of(source.getPlayerOrException())
                : all.stream().filter(p -> p.getGameProfile().name().equals(selector)).toList();
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players;
    }
}
