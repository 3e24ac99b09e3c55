// Stand-in for Paper's CommandSourceStack: who runs a command and as whom.
package io.papermc.paper.command.brigadier;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;

public record CommandSourceStack(CommandSender getSender, Entity getExecutor) {
}
