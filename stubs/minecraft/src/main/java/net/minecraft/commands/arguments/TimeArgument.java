// Stand-in for Minecraft's time argument: a number of ticks, seconds (s) or days (d), at least a minimum.
package net.minecraft.commands.arguments;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TimeArgument implements ArgumentType<Integer> {
    private final int minimum;

    private TimeArgument(int minimum) {
        this.minimum = minimum;
    }

    public static TimeArgument time(int minimum) {
        return new TimeArgument(minimum);
    }

    public Integer parse(StringReader reader) throws CommandSyntaxException {
        float amount = reader.readFloat();
        // Takes a single character as the unit; Minecraft reads the whole following word, so it
        // rejects 5sx as a bad unit, where this leaves the x unread.
        char unit = reader.canRead() && reader.peek() != ' ' ? reader.read() : 't';
        int factor = unit == 't' ? 1 : unit == 's' ? 20 : unit == 'd' ? 24000 : 0;
        if (factor == 0) throw reader.error("Invalid unit");
        int ticks = Math.round(amount * factor);
        if (ticks < minimum) throw reader.error("Tick count must not be less than " + minimum + ", found " + ticks);
        return ticks;
    }
}
