// Stand-in for Bukkit's Player: a joined player with an inventory; what is sent to it is printed as "[to <name>] ...".
package org.bukkit.entity;

import com.destroystokyo.paper.profile.PlayerProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.bossbar.BossBarImplementation;
import net.kyori.adventure.bossbar.BossBarViewer;
import net.kyori.adventure.text.Component;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.Bars;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender, BossBarViewer {
    private final String name;
    private final UUID id;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<BossBar> bars = new ArrayList<>();
    public boolean op;

    public Player(Location location, String name, UUID id) {
        super(location);
        this.name = name;
        this.id = id;
    }

    public UUID getUniqueId() {
        return id;
    }

    public PlayerProfile getPlayerProfile() {
        return new PlayerProfile(id, name);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Component name() {
        return Component.text(name);
    }

    public Component displayName() {
        return name();
    }

    public boolean isOp() {
        return op;
    }

    /**
     * Prints the plain text to the server output, while Bukkit sends the message to the player's
     * client.
     */
    public void sendMessage(Component message) {
        Bukkit.getServer().print("[to " + name + "] " + Bukkit.getServer().plain(message));
    }

    public void showBossBar(BossBar bar) {
        bars.add(bar);
        BossBarImplementation.get(bar, Bars.class).viewers.add(this);
    }

    public Iterable<? extends BossBar> activeBossBars() {
        return bars;
    }

    public String toString() {
        return name;
    }
}
