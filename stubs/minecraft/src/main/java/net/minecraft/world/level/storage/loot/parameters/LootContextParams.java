// Stand-in for Minecraft's loot context parameters: those the project passes.
package net.minecraft.world.level.storage.loot.parameters;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LootContextParams {
    public static final Key<Vec3> ORIGIN = new Key<>();
    public static final Key<Entity> THIS_ENTITY = new Key<>();

    public static final class Key<T> {
    }
}
