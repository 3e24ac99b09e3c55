/*
 * Holds the plugin's adjustable settings along with its running state: the timer limit and
 * counter, the special-item chance, the boss-bar and title colors, two feature switches,
 * per-player special items and a list of block locations. Every setter writes its field directly
 * with no checks. The map and list getters return the live collections, so callers that clear or
 * edit them change this object.
 */
package net.peldelio.randomitems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Config {

    /**
     * Upper limit for the timer counter; the timer time command stores whatever tick count its
     * argument resolves to.
     */
    private int maxTime = 600;
    /**
     * Read as a one-in-N chance, as the chance command's reply says, so the default 100 means 1 in
     * 100.
     */
    private int specialItemChance = 100;
    private BossBar.Color barColor = BossBar.Color.RED;
    /**
     * Packed 0xRRGGBB integer, the same form TextColor.value() returns.
     */
    private int nameColor = NamedTextColor.YELLOW.value();
    private boolean processItems = true;
    private boolean specialOperatorBlocks = true;

    /**
     * Keyed by player UUID; put replaces any earlier item for that player, and removing an absent
     * key does nothing.
     */
    private Map<UUID, ItemStack> specialItems = RandomItemPlugin.defaultSpecialItems();

    /**
     * Duplicates are allowed, and remove drops only the first Location that is equal to the
     * argument.
     */
    private List<Location> specialTickingBlocks = new ArrayList<>();

    /**
     * Built once from nameColor and barColor, which are declared above so they are already set
     * here; the color setters later change only those stored fields, not this bar.
     */
    private final BossBar progressBar = BossBar.bossBar(Component.text("Random Item Timer").color(TextColor.color(this.nameColor)), 0.0F, this.barColor, BossBar.Overlay.PROGRESS);

    /**
     * Starts at 0; nothing in this class limits it to maxTime.
     */
    private int timer = 0;

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public int getSpecialItemChance() {
        return specialItemChance;
    }

    public void setSpecialItemChance(int specialItemChance) {
        this.specialItemChance = specialItemChance;
    }

    public BossBar.Color getBarColor() {
        return barColor;
    }

    public void setBarColor(BossBar.Color barColor) {
        this.barColor = barColor;
    }

    public int getNameColor() {
        return nameColor;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public boolean processItems() {
        return processItems;
    }

    public void setProcessItems(boolean processItems) {
        this.processItems = processItems;
    }

    public boolean useSpecialOperatorBlocks() {
        return specialOperatorBlocks;
    }

    public void setSpecialOperatorBlocks(boolean specialOperatorBlocks) {
        this.specialOperatorBlocks = specialOperatorBlocks;
    }

    public Map<UUID, ItemStack> getSpecialItems() {
        return specialItems;
    }

    public void addSpecialItem(UUID uuid, ItemStack specialItem) {
        this.specialItems.put(uuid, specialItem);
    }

    public void removeSpecialItem(UUID uuid) {
        this.specialItems.remove(uuid);
    }

    public List<Location> getSpecialTickingBlocks() {
        return specialTickingBlocks;
    }

    public void addSpecialTickingBlock(Location location) {
        this.specialTickingBlocks.add(location);
    }

    public void removeSpecialTickingBlock(Location location) {
        this.specialTickingBlocks.remove(location);
    }

    public BossBar getProgressBar() {
        return progressBar;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }
}
