// Stand-in for Bukkit's BoundingBox: a box around a centre.
package org.bukkit.util;

import org.bukkit.Location;

public record BoundingBox(Location center, double x, double y, double z) {
    public static BoundingBox of(Location center, double x, double y, double z) {
        return new BoundingBox(center.clone(), x, y, z);
    }

    /**
     * Both faces count as inside, while Bukkit's box excludes its max faces.
     */
    public boolean contains(Location l) {
        return Math.abs(l.getX() - center.getX()) <= x && Math.abs(l.getY() - center.getY()) <= y && Math.abs(l.getZ() - center.getZ()) <= z;
    }
}
