/*
 * Runs a shared random-item timer and the effects of special command-style blocks, with all state
 * held in RandomItemPlugin's static config. Each tick start restyles the shared progress bar. Each
 * tick end handles the registered special blocks, adds missing bar viewers, and hands out items
 * once the timer reaches its maximum, then advances the timer and the bar. Placing a block from an
 * item tagged "special" triggers an effect chosen by the block type, and breaking any block
 * unregisters its location.
 */
package net.peldelio.randomitems;

import com.destroystokyo.paper.event.server.ServerTickEndEvent;
import com.destroystokyo.paper.event.server.ServerTickStartEvent;
import com.google.common.collect.Lists;

import io.papermc.paper.registry.RegistryAccess;
import io.papermc.paper.registry.RegistryKey;

import java.util.Optional;
import java.util.Random;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ItemType;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.BoundingBox;

public class RandomItemListener implements Listener {
    @EventHandler
    public void startTick(ServerTickStartEvent event) {
        // Color and name are applied again at every tick start, so the bar always shows the
        // current config values.
        RandomItemPlugin.config.getProgressBar().color(RandomItemPlugin.config.getBarColor());
        RandomItemPlugin.config.getProgressBar().name(Component.text("Random Item Timer").color(TextColor.color(RandomItemPlugin.config.getNameColor())));
    }

    @EventHandler
    public void endTick(ServerTickEndEvent event) {
        // The loop walks a copy because the chain branch removes entries from the config list
        // while the loop is still running.
        for (Location special : Lists.newArrayList(RandomItemPlugin.config.getSpecialTickingBlocks())) {
            if (special.getBlock().getType() == Material.CHAIN_COMMAND_BLOCK) {
                // The box is centered one block above the chain block with half-extents of 0.5, so
                // it covers exactly the space on top of it.
                for (Item item : special.getWorld().getNearbyEntities(BoundingBox.of(special.toCenterLocation().add(0.0, 1, 0.0), 0.5, 0.5, 0.5)).stream().filter(entity -> entity instanceof Item).map(entity -> (Item) entity).toList()) {
                    // Sixteen times the amount is dropped in full stacks plus a remainder: 5 items
                    // with a max stack of 64 give i=80, then 64 dropped with i=16 left, then 16
                    // dropped with i=0.
                    for (int i = item.getItemStack().getAmount() * 16; i > 0; i -= Math.min(item.getItemStack().getMaxStackSize(), i)) {
                        ItemStack stack = item.getItemStack().asQuantity(Math.min(item.getItemStack().getMaxStackSize(), i));
                        special.getWorld().dropItem(item.getLocation(), stack);
                    }
                    // Only the first item found is multiplied; the block is then broken and
                    // unregistered, so each chain block works once.
                    item.remove();
                    special.getBlock().breakNaturally(false);
                    RandomItemPlugin.config.removeSpecialTickingBlock(special);
                    // Only this block's loop ends; the loop runs over a copy of the list, so the
                    // remaining special blocks, the bar viewers and the timer update still run.
                    break;
                }
            } else if (special.getBlock().getType() == Material.REPEATING_COMMAND_BLOCK) {
                // An arbitrary online player serves as the context for items(); with nobody
                // online, nothing spawns.
                Optional<? extends Player> player = Bukkit.getOnlinePlayers().stream().findAny();
                if (RandomItemPlugin.config.getTimer() >= RandomItemPlugin.config.getMaxTime() && player.isPresent()) {
                    ItemStack stack = RandomItemPlugin.randomItemPlugin().items(player.get(), false, type -> false);
                    special.getWorld().dropItem(special.toCenterLocation().add(0.0, 0.5, 0.0), stack);
                }
            }
        }
        Bukkit.getOnlinePlayers().forEach(onlinePlayer -> {
            // Checking a copy of the current viewers keeps each player from being added twice.
            if (!Lists.newArrayList(RandomItemPlugin.config.getProgressBar().viewers()).contains(onlinePlayer)) {
                RandomItemPlugin.config.getProgressBar().addViewer(onlinePlayer);
            }
        });
        if (RandomItemPlugin.config.getTimer() >= RandomItemPlugin.config.getMaxTime()) {
            Bukkit.getOnlinePlayers().forEach(onlinePlayer -> {
                ItemStack result = RandomItemPlugin.randomItemPlugin().items(onlinePlayer, true, type -> false);
                if (!result.isEmpty()) {
                    // addItem returns the stacks that did not fit, and those are dropped at the
                    // player's feet.
                    for (ItemStack overflow : onlinePlayer.getInventory().addItem(result.clone()).values()) {
                        onlinePlayer.getWorld().dropItem(onlinePlayer.getLocation(), overflow);
                    }
                }
            });
            // Setting -1 lets the increment below bring the timer back to 0: with a max of 600,
            // the timer reaches 600, items are handed out, and it becomes -1 and then 0.
            RandomItemPlugin.config.setTimer(-1);
        }
        RandomItemPlugin.config.setTimer(RandomItemPlugin.config.getTimer() + 1);
        // The float cast avoids integer division: 300 of 600 gives 0.5 instead of 0.
        RandomItemPlugin.config.getProgressBar().progress((float) RandomItemPlugin.config.getTimer() / RandomItemPlugin.config.getMaxTime());
    }

    @EventHandler
    public void placeBlock(BlockPlaceEvent event) {
        // A missing "special" key counts as false, so untagged blocks are ignored.
        if (event.getItemInHand().getPersistentDataContainer().getOrDefault(RandomItemPlugin.id("special"), PersistentDataType.BOOLEAN, false)) {
            if (event.getBlockPlaced().getType() == Material.COMMAND_BLOCK) {
                // Unlike the other calls, which pass a predicate matching nothing, this one
                // matches the five block types this handler reacts to. The result is then raised
                // to a full stack.
                ItemStack result = RandomItemPlugin.randomItemPlugin().items(event.getPlayer(), false, type -> type == ItemType.COMMAND_BLOCK || type == ItemType.CHAIN_COMMAND_BLOCK || type == ItemType.REPEATING_COMMAND_BLOCK || type == ItemType.STRUCTURE_BLOCK || type == ItemType.JIGSAW);
                result.setAmount(result.getMaxStackSize());
                // The drop point is the horizontal center of the block at its bottom face.
                Location spawnLocation = event.getBlockPlaced().getLocation().toCenterLocation().subtract(0.0, 0.5, 0.0);
                spawnLocation.getWorld().dropItem(spawnLocation, result);
                event.getBlockPlaced().breakNaturally(false);
            } else if (event.getBlockPlaced().getType() == Material.CHAIN_COMMAND_BLOCK || event.getBlockPlaced().getType() == Material.REPEATING_COMMAND_BLOCK) {
                // Registered locations are processed on every tick end until the block is broken.
                RandomItemPlugin.config.addSpecialTickingBlock(event.getBlockPlaced().getLocation());
            } else if (event.getBlockPlaced().getType() == Material.STRUCTURE_BLOCK) {
                // A structure is picked at random from the registry and its key is resolved for
                // the command.
                NamespacedKey key = RegistryAccess.registryAccess().getRegistry(RegistryKey.STRUCTURE).getKeyOrThrow(Util.getRandom(RegistryAccess.registryAccess().getRegistry(RegistryKey.STRUCTURE).stream().toList(), new Random()));
                Location location = event.getBlockPlaced().getLocation();
                // The sender writes command output to the server log, and "execute in" runs the
                // placement in the block's own world.
                Bukkit.getServer().dispatchCommand(
                        Bukkit.createCommandSender(
                                component -> {
                                    Bukkit.getLogger().info(PlainTextComponentSerializer.plainText().serialize(component));
                                }
                        ),
                        "execute in %s run place structure %s %s %s %s".formatted(location.getWorld().getKey().asString(), key.asString(), location.getBlockX(), location.getBlockY(), location.getBlockZ())
                );
                event.getBlockPlaced().breakNaturally(false);
            } else if (event.getBlockPlaced().getType() == Material.JIGSAW) {
                // This scans a 21×21×21 cube (9261 positions) centered on the jigsaw block.
                for (int x = -10; x < 11; x++) {
                    for (int y = -10; y < 11; y++) {
                        for (int z = -10; z < 11; z++) {
                            Location loc = event.getBlockPlaced().getLocation().add(x, y, z);
                            Block block = loc.getWorld().getBlockAt(loc);
                            // Air and the five special types, including the jigsaw itself, keep
                            // their blocks; everything else gets random block data.
                            if (!block.getType().isAir() && !(block.getType() == Material.COMMAND_BLOCK) && !(block.getType() == Material.CHAIN_COMMAND_BLOCK) && !(block.getType() == Material.REPEATING_COMMAND_BLOCK) && !(block.getType() == Material.STRUCTURE_BLOCK) && !(block.getType() == Material.JIGSAW)) {
                                BlockData replacement = RandomItemPlugin.randomItemPlugin().blocks(type -> false);
                                loc.getWorld().setBlockData(loc, replacement);
                            }
                        }
                    }
                }
                event.getBlockPlaced().breakNaturally(false);
            }
        }
    }

    @EventHandler
    public void breakBlock(BlockBreakEvent event) {
        // This runs for every broken block, special or not, so a broken special block stops
        // ticking.
        RandomItemPlugin.config.removeSpecialTickingBlock(event.getBlock().getLocation());
    }
}
