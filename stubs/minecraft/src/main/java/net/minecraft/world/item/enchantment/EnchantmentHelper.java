// Stand-in for Minecraft's EnchantmentHelper: adds one random enchantment, at a level that grows with the given level, to a book or an unstackable item.
package net.minecraft.world.item.enchantment;

import java.util.Optional;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.*;

public class EnchantmentHelper {
    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, RegistryAccess registries, Optional<HolderSet<Enchantment>> options) {
        if (stack.getMaxStackSize() > 1 && !stack.is(Items.BOOK)) return stack;
        Holder<Enchantment> e = registries.lookupOrThrow(Registries.ENCHANTMENT).getRandom(random).orElseThrow();
        int lvl = Math.min(e.value().maxLevel(), 1 + level * e.value().maxLevel() / 30);
        if (stack.is(Items.BOOK)) stack = stack.transmuteCopy(Items.ENCHANTED_BOOK);
        stack.enchant(e, lvl);
        return stack;
    }
}
