// Stand-in for Minecraft's LootTable: rolls 1 to 4 stacks of its items.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.*;
import net.minecraft.world.item.ItemStack;

public record LootTable(List<String> items) {
    public List<ItemStack> getRandomItems(LootParams params) {
        RandomSource random = params.getLevel().getRandom();
        List<ItemStack> stacks = new ArrayList<>();
        // Rolls 1 to 4 random listed items, 1 to min(8, stack size) each, instead of Minecraft's
        // pools.
        for (int n = random.nextInt(1, 5); n > 0; n--) {
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(Util.getRandom(items, random))));
            stack.setCount(random.nextInt(1, Math.min(8, stack.getMaxStackSize()) + 1));
            stacks.add(stack);
        }
        return stacks;
    }
}
