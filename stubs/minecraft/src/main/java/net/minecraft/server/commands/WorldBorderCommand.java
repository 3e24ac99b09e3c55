// Stand-in for Minecraft's worldborder command: the stand-in world has no border.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.*;

public class WorldBorderCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("worldborder"));
    }
}
