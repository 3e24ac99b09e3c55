// Stand-in for Bukkit's Location: a mutable position in a world (add/subtract change it and return it).
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class Location implements ConfigurationSerializable {
    private final World world;
    private double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Block getBlock() {
        return world.getBlockAt(this);
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location subtract(double x, double y, double z) {
        return add(-x, -y, -z);
    }

    public Location clone() {
        return new Location(world, x, y, z);
    }

    public Location toCenterLocation() {
        return new Location(world, getBlockX() + 0.5, getBlockY() + 0.5, getBlockZ() + 0.5);
    }

    public boolean equals(Object o) {
        return o instanceof Location l && l.world == world && l.x == x && l.y == y && l.z == z;
    }

    public int hashCode() {
        return Objects.hash(x, y, z);
    }

    public String toString() {
        return x + " " + y + " " + z;
    }

    /**
     * Writes no yaw or pitch, unlike Bukkit, whose serialized map also holds them.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("world", world.getName());
        map.put("x", x);
        map.put("y", y);
        map.put("z", z);
        return map;
    }

    public static Location deserialize(Map<String, Object> map) {
        // Ignores the saved world name and always uses the server's first world, unlike Bukkit,
        // which looks the world up by that name.
        return new Location(Bukkit.getServer().getWorlds().getFirst(), (Double) map.get("x"), (Double) map.get("y"), (Double) map.get("z"));
    }
}
