// Stand-in for Minecraft's Player: a 36-slot inventory.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public final ItemStack[] inventory = new ItemStack[36];

    protected Player(Level level) {
        super(level, 0, 64, 0);
        Arrays.fill(inventory, ItemStack.EMPTY);
    }

    public abstract boolean canUseGameMasterBlocks();

    public boolean addItem(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack slot = inventory[i];
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int n = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.setCount(slot.getCount() + n);
                stack.shrink(n);
            }
        }
        // An empty slot takes the whole remainder, even past the stack size, whereas Minecraft
        // caps each slot.
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (inventory[i].isEmpty()) {
                inventory[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    /**
     * includeThrowerName is ignored, so the thrower is always set.
     */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack.copy());
        item.setThrower(this);
        level.addFreshEntity(item);
        return item;
    }
}
