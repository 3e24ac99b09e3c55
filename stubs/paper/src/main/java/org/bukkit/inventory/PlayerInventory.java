// Stand-in for Bukkit's PlayerInventory: 36 slots; adding fills similar stacks first, then empty slots.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory {
    /**
     * Holds only the 36 main slots. Bukkit's player inventory also has armour and off-hand slots.
     */
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        slots[slot] = stack == null || stack.isEmpty() ? null : stack;
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack stack = stacks[i];
            int amount = stack.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int s = 0; s < slots.length && amount > 0; s++) {
                    if (pass == 0 ? !stack.isSimilar(slots[s]) : slots[s] != null) continue;
                    if (slots[s] == null) slots[s] = stack.asQuantity(0);
                    int moved = Math.min(amount, stack.getMaxStackSize() - slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0) left.put(i, stack.asQuantity(amount));
        }
        return left;
    }
}
