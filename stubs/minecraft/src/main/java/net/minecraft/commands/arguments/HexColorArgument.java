// Stand-in for Minecraft's hex colour argument: six hex digits.
package net.minecraft.commands.arguments;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;

public class HexColorArgument implements ArgumentType<Integer> {
    public static HexColorArgument hexColor() {
        return new HexColorArgument();
    }

    public Integer parse(StringReader reader) throws CommandSyntaxException {
        String s = reader.readUnquotedString();
        if (!s.matches("[0-9a-fA-F]{6}")) throw reader.error("Invalid hex color '" + s + "'");
        return Integer.parseInt(s, 16);
    }

    public static Integer getHexColor(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
