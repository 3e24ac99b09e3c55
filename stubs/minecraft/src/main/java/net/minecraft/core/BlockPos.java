// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

/**
 * A record here; Minecraft's BlockPos is a Vec3i subclass.
 */
public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos above() {
        return new BlockPos(x, y + 1, z);
    }

    public BlockPos relative(Direction.Axis axis, int n) {
        return new BlockPos(axis == Direction.Axis.X ? x + n : x, axis == Direction.Axis.Y ? y + n : y, axis == Direction.Axis.Z ? z + n : z);
    }
}
