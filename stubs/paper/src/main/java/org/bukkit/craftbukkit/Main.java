// Stand-in Paper server start: loads the plugin jar, ticks 20 times a second and runs one console line (see jobs.md) between two ticks.
package org.bukkit.craftbukkit;

import com.destroystokyo.paper.profile.PlayerProfile;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.LockSupport;
import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public final class Main {
    public final Server server;
    public boolean running = true;

    public Main(File root, File plugin, PrintStream out) throws Exception {
        server = new Server(out);
        server.load(root, plugin);
    }

    public static void main(String[] args) throws Exception {
        Main main = new Main(new File("").getAbsoluteFile(), new File(args[0]), System.out);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (main.running) {
            long next = System.nanoTime() + 50_000_000;
            main.server.tick();
            String line = lines.poll();
            if (line != null) main.line(line);
            LockSupport.parkNanos(next - System.nanoTime());
        }
    }

    public void line(String line) {
        String[] w = line.trim().split(" +");
        try {
            if (w[0].equals("place") && !w[1].equals("structure")) place(w);
            else switch (w[0]) {
                case "join" -> {
                    UUID id = w.length > 2 ? UUID.fromString(w[2]) : PlayerProfile.offline(w[1]).getId();
                    server.players.put(w[1], new Player(new Location(server.world, 0, 64, 0), w[1], id));
                    server.print(w[1] + " joined the game (" + id + ")");
                }
                case "op" -> {
                    player(w[1]).op = true;
                    server.print("Made " + w[1] + " a server operator");
                }
                case "as" -> server.run(new CommandSourceStack(player(w[1]), player(w[1])), line.trim().split(" +", 3)[2]);
                case "drop" -> {
                    Player p = player(w[1]);
                    ItemStack stack = p.getInventory().getItem(Integer.parseInt(w[2]));
                    if (stack == null) throw new IllegalArgumentException("slot " + w[2] + " is empty");
                    p.getInventory().setItem(Integer.parseInt(w[2]), null);
                    Item item = server.world.dropItem(at(w, 3).add(0.5, 0, 0.5), stack);
                    server.print("Dropped " + describe(item));
                }
                case "break" -> {
                    Block block = server.world.getBlockAt(at(w, 2));
                    // The block turns to air whether or not a listener cancelled the event, unlike
                    // Bukkit, where a cancelled BlockBreakEvent leaves the block in place.
                    server.pluginManager.callEvent(new BlockBreakEvent(block));
                    server.print("Broke " + block.getType().getKey().asString());
                    block.setType(Material.of("air"));
                }
                case "inv" -> {
                    for (int slot = 0; slot < 36; slot++) {
                        ItemStack s = player(w[1]).getInventory().getItem(slot);
                        if (s != null) server.print(slot + ": " + s.getAmount() + " " + s.getType().getKey().asString() + " " + server.plain(s.displayName()) + " " + s.components());
                    }
                }
                case "blocks" -> {
                    int r = Integer.parseInt(w[4]);
                    Location c = at(w, 1);
                    for (int x = -r; x <= r; x++) for (int y = -r; y <= r; y++) for (int z = -r; z <= r; z++) {
                        Block b = server.world.getBlockAt(c.clone().add(x, y, z));
                        if (b.getType() != Material.of(b.y() < 64 ? "stone" : "air")) server.print(b.x() + " " + b.y() + " " + b.z() + " " + b.getType().getKey().asString());
                    }
                }
                case "items" -> {
                    for (Entity e : server.world.entities) if (e instanceof Item item) server.print(describe(item));
                }
                case "bar" -> {
                    for (Bars bars : Bars.ALL) {
                        BossBar bar = bars.bar;
                        Component name = bar.name();
                        server.print("\"" + server.plain(name) + "\" title colour " + (name.color() == null ? "none" : name.color().asHexString()) + ", bar colour "
                                + BossBar.Color.NAMES.key(bar.color()) + ", progress " + bar.progress() + ", viewers " + bars.viewers);
                    }
                }
                case "stop" -> {
                    try {
                        server.stop();
                    } catch (java.io.IOException e) {
                        throw new java.io.UncheckedIOException(e);
                    }
                    server.print("Stopped");
                    running = false;
                }
                default -> server.run(new CommandSourceStack(server.console, null), line.trim());
            }
        } catch (RuntimeException e) {
            server.print("Bad console line '" + line + "': " + e);
        }
    }

    private static final Set<String> OPERATOR_BLOCKS = Set.of("command_block", "chain_command_block", "repeating_command_block", "structure_block", "jigsaw", "test_block", "test_instance_block");

    private void place(String[] w) {
        Player p = player(w[1]);
        int slot = Integer.parseInt(w[2]);
        ItemStack stack = p.getInventory().getItem(slot);
        if (stack == null || !stack.getType().isBlock()) throw new IllegalArgumentException("no block in slot " + slot);
        Block block = server.world.getBlockAt(at(w, 3));
        // As in the game, only an operator may place an operator block.
        if (!p.isOp() && OPERATOR_BLOCKS.contains(stack.getType().getKey().value())) {
            server.print("Could not place " + stack.getType().getKey().asString());
            return;
        }
        block.setType(stack.getType());
        server.print("Placed " + stack.getType().getKey().asString() + " at " + block.x() + " " + block.y() + " " + block.z());
        // The event fires after the block is set and the item is used up either way, whereas in
        // Bukkit a cancelled BlockPlaceEvent reverts the block and keeps the item.
        server.pluginManager.callEvent(new BlockPlaceEvent(block, stack, p));
        stack.setAmount(stack.getAmount() - 1);
        p.getInventory().setItem(slot, stack);
    }

    private Player player(String name) {
        Player p = server.players.get(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    private Location at(String[] w, int i) {
        return new Location(server.world, Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
    }

    private String describe(Item item) {
        ItemStack s = item.getItemStack();
        return item.getLocation() + " " + s.getAmount() + " " + s.getType().getKey().asString() + " " + server.plain(s.displayName());
    }
}
