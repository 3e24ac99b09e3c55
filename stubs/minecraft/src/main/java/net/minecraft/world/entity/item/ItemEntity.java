// Stand-in for Minecraft's ItemEntity: a stack lying in the world.
package net.minecraft.world.entity.item;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private Entity owner;

    /**
     * This constructor gives the item no random motion, unlike Minecraft's.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public Entity getOwner() {
        return owner;
    }

    public void setThrower(Entity thrower) {
        owner = thrower;
    }
}
