// Stand-in for Bukkit's Bukkit: static access to the running stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Logger;
import net.kyori.adventure.text.Component;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayer(UUID id) {
        return server.getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public static Logger getLogger() {
        return server.getLogger();
    }

    public static CommandSender createCommandSender(Consumer<? super Component> feedback) {
        return server.sender(feedback);
    }

    public static Iterator<Recipe> recipeIterator() {
        return server.recipes.iterator();
    }
}
