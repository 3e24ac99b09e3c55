// Stand-in for Bukkit's Block: one position of a world.
package org.bukkit.block;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public record Block(World world, int x, int y, int z) {
    public Material getType() {
        return world.changed.getOrDefault(List.of(x, y, z), Material.of(y < 64 ? "stone" : "air"));
    }

    public void setType(Material type) {
        world.changed.put(List.of(x, y, z), type);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /**
     * The block only turns to air here, whereas Bukkit's breakNaturally also drops the block's
     * items.
     */
    public boolean breakNaturally(boolean triggerEffect) {
        setType(Material.of("air"));
        return true;
    }
}
