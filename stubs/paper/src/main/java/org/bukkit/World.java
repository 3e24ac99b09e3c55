// Stand-in for Bukkit's World: flat ground (stone below y 64, air above) plus the blocks changed since, and item entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;

public class World {
    public final Map<List<Integer>, Material> changed = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public String getName() {
        return "world";
    }

    public NamespacedKey getKey() {
        return NamespacedKey.fromString("minecraft:overworld");
    }

    public boolean isEnabled(Keyed type) {
        return Registry.ITEM.get(type.getKey()) != null || Registry.BLOCK.get(type.getKey()) != null;
    }

    public Block getBlockAt(Location l) {
        return new Block(this, l.getBlockX(), l.getBlockY(), l.getBlockZ());
    }

    public void setBlockData(Location l, BlockData data) {
        getBlockAt(l).setType(data.getMaterial());
    }

    public Item dropItem(Location l, ItemStack stack) {
        Item item = new Item(l.clone(), stack);
        entities.add(item);
        return item;
    }

    /**
     * Only each entity's location is tested against the box, whereas Bukkit tests whether the
     * entity's own bounding box overlaps it.
     */
    public Collection<Entity> getNearbyEntities(BoundingBox box) {
        return entities.stream().filter(e -> box.contains(e.getLocation())).toList();
    }
}
