// Stand-in for Minecraft's team colour argument: a colour name.
package net.minecraft.commands.arguments;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Locale;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.scores.TeamColor;

public class TeamColorArgument implements ArgumentType<TeamColor> {
    public static TeamColorArgument teamColor() {
        return new TeamColorArgument();
    }

    public TeamColor parse(StringReader reader) throws CommandSyntaxException {
        String s = reader.readUnquotedString();
        try {
            return TeamColor.valueOf(s.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            throw reader.error("Unknown color '" + s + "'");
        }
    }

    public static TeamColor getTeamColor(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, TeamColor.class);
    }
}
