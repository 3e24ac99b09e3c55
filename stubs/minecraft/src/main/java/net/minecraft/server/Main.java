// Stand-in for Minecraft's dedicated server: ticks 20 times a second and runs console lines (jobs.md) between ticks.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.*;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Main {
    public static void main(String[] args) throws InterruptedException {
        // The first argument names the world folder; Minecraft's server instead takes options such
        // as --world and reads server.properties.
        MinecraftServer server = start(Path.of(args.length > 0 ? args[0] : "world"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("Done! Type console lines (jobs.md), or stop.");
        for (long next = System.nanoTime() + 50_000_000; ; next += 50_000_000) {
            for (String line; (line = lines.poll()) != null; ) {
                try {
                    if (!handle(server, line)) return;
                } catch (RuntimeException e) {
                    System.out.println("Could not run '" + line + "': " + e);
                }
            }
            long end = next;
            server.tickServer(() -> System.nanoTime() < end);
            Thread.sleep(Math.max(0, (end - System.nanoTime()) / 1_000_000));
        }
    }

    public static MinecraftServer start(Path worldDir) {
        MinecraftServer server = new MinecraftServer(worldDir);
        server.loadLevel();
        return server;
    }

    public static boolean handle(MinecraftServer server, String line) {
        String[] a = line.trim().split(" +");
        ServerLevel level = server.overworld();
        ServerPlayer p = a.length > 1 ? server.getPlayerList().getPlayerByName(a[1]) : null;
        if (p == null && List.of("op", "as", "place", "drop", "break", "inv").contains(a[0])) {
            System.out.println("No player named " + (a.length > 1 ? a[1] : ""));
            return true;
        }
        // The words join, op, as, place, drop, break, inv, blocks, items, bar and stop are handled
        // by this switch, and only other lines reach the command dispatcher; Minecraft's console
        // sends every line to its dispatcher.
        switch (a[0]) {
            case "join" -> {
                UUID id = a.length > 2 ? UUID.fromString(a[2]) : NameAndId.createOffline(a[1]).id();
                server.getPlayerList().getPlayers().add(new ServerPlayer(server, level, new GameProfile(id, a[1])));
                System.out.println(a[1] + " (" + id + ") joined the game");
            }
            case "op" -> {
                server.getPlayerList().op(p.getGameProfile());
                System.out.println("Made " + a[1] + " a server operator");
            }
            case "as" -> server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), line.trim().split(" +", 3)[2]);
            case "place" -> {
                ItemStack stack = p.inventory[Integer.parseInt(a[2])];
                String name = stack.getDisplayName().getString();
                boolean placed = stack.getItem() instanceof BlockItem item && item.place(new BlockPlaceContext(p, stack, pos(a, 3)));
                System.out.println((placed ? "Placed " : "Could not place ") + name);
            }
            case "drop" -> {
                if (p.inventory[Integer.parseInt(a[2])].isEmpty()) {
                    System.out.println("Slot " + a[2] + " is empty");
                    return true;
                }
                BlockPos pos = pos(a, 3);
                ItemEntity item = new ItemEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, p.inventory[Integer.parseInt(a[2])]);
                p.inventory[Integer.parseInt(a[2])] = ItemStack.EMPTY;
                item.setThrower(p);
                level.addFreshEntity(item);
                System.out.println("Dropped " + item.getItem().getCount() + " " + item.getItem().getDisplayName().getString());
            }
            case "break" -> System.out.println(level.destroyBlock(pos(a, 2), true, p) ? "Broke the block" : "Nothing to break");
            case "inv" -> {
                for (int i = 0; i < p.inventory.length; i++) {
                    if (!p.inventory[i].isEmpty()) System.out.println(i + ": " + describe(p.inventory[i]) + " " + ((CompoundTag) NbtCodec.enc(p.inventory[i])).getCompoundOrEmpty("components"));
                }
            }
            case "blocks" -> {
                BlockPos c = pos(a, 1);
                int r = Integer.parseInt(a[4]);
                level.blocks.entrySet().stream().filter(e -> !e.getValue().equals(Level.ground(e.getKey())) && Math.abs(e.getKey().getX() - c.getX()) <= r && Math.abs(e.getKey().getY() - c.getY()) <= r
                                && Math.abs(e.getKey().getZ() - c.getZ()) <= r).sorted(Map.Entry.comparingByKey(Comparator.comparingInt(BlockPos::getX).thenComparingInt(BlockPos::getY).thenComparingInt(BlockPos::getZ))).forEach(e -> {
                    BlockEntity be = level.getBlockEntity(e.getKey());
                    System.out.println(e.getKey().getX() + " " + e.getKey().getY() + " " + e.getKey().getZ() + " " + BuiltInRegistries.BLOCK.getKey(e.getValue().getBlock())
                            + (e.getValue().values().isEmpty() ? "" : e.getValue().values()) + (be == null ? "" : " " + be.data + " " + NbtCodec.enc(be.components().map())));
                });
            }
            case "items" -> level.entities.stream().filter(e -> e instanceof ItemEntity && !e.isRemoved())
                    .forEach(e -> System.out.println(e.getX() + " " + e.getY() + " " + e.getZ() + ": " + describe(((ItemEntity) e).getItem())));
            case "bar" -> server.getPlayerList().getPlayers().stream().flatMap(pl -> pl.bossEvents.stream()).distinct().forEach(b -> System.out.println(b.getName().getString() + " | title colour "
                    + String.format("#%06X", ((MutableComponent) b.getName()).getStyle().color()) + " | bar colour " + b.getColor().name().toLowerCase() + " | progress " + b.getProgress()
                    + " | viewers " + b.getPlayers().stream().map(pl -> pl.getGameProfile().name()).collect(Collectors.joining(", "))));
            case "stop" -> {
                level.saveLevelData();
                System.out.println("Saved the world; stopping");
                return false;
            }
            default -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.trim());
        }
        return true;
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static String describe(ItemStack s) {
        return s.getCount() + " " + BuiltInRegistries.ITEM.getKey(s.getItem()) + " " + s.getDisplayName().getString();
    }
}
