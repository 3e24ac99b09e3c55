// Stand-in for Minecraft's game profile argument: @a, or a player name (online, else its offline-mode id).
package net.minecraft.commands.arguments;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;

public class GameProfileArgument implements ArgumentType<String> {
    public static GameProfileArgument gameProfile() {
        return new GameProfileArgument();
    }

    public String parse(StringReader reader) {
        return EntityArgument.word(reader);
    }

    public static Collection<NameAndId> getGameProfiles(CommandContext<CommandSourceStack> context, String name) {
        String selector = context.getArgument(name, String.class);
        List<ServerPlayer> all = context.getSource().getServer().getPlayerList().getPlayers();
        // Only @a is taken as a selector; any other text, @s included, is treated as a player
        // name, while Minecraft accepts its other player selectors.
        if (selector.equals("@a")) return all.stream().map(p -> new NameAndId(p.getUUID(), p.getGameProfile().name())).toList();
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(selector);
        return List.of(player != null ? new NameAndId(player.getUUID(), selector) : NameAndId.createOffline(selector));
    }
}
