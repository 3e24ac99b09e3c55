// Stand-in for Minecraft's Entity: something at a position in a level.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * An entity's position is fixed when it is built in this stub, unlike Minecraft's entities, which
 * move; discard only sets a flag.
 */
public abstract class Entity {
    protected final Level level;
    protected UUID uuid = UUID.randomUUID();
    private final double x, y, z;
    private boolean removed;

    protected Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Level level() {
        return level;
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

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return level.getRandom();
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
