// Stand-in for Bukkit's LootTable: rolls its registries.txt line ("rolls min-max", then "item=min-max" entries of equal weight).
package org.bukkit.loot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.inventory.ItemStack;

public record LootTable(NamespacedKey key) {
    /**
     * The context is ignored here, while Bukkit's loot tables read luck and the looted entity from
     * it.
     */
    public Collection<ItemStack> populateLoot(Random random, LootContext context) {
        List<String> entries = Registry.DATA.get("loot/" + key.value());
        List<ItemStack> loot = new ArrayList<>();
        for (int rolls = roll(entries.getFirst(), random); rolls > 0; rolls--) {
            String[] entry = entries.get(1 + random.nextInt(entries.size() - 1)).split("=");
            ItemStack stack = Material.of(entry[0]).createItemStack();
            stack.setAmount(entry.length > 1 ? roll(entry[1], random) : 1);
            loot.add(stack);
        }
        return loot;
    }

    private static int roll(String range, Random random) {
        String[] r = range.split("-");
        return r.length == 1 ? Integer.parseInt(r[0]) : random.nextInt(Integer.parseInt(r[0]), Integer.parseInt(r[1]) + 1);
    }
}
