// Stand-in for Minecraft's EnchantmentHelper: adds one random enchantment at a level that grows with the given level.
package net.minecraft.world.item.enchantment;

import java.util.Optional;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.*;
import net.minecraft.world.item.*;

public class EnchantmentHelper {
    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, RegistryAccess registries, Optional<HolderSet<Enchantment>> options) {
        Holder<Enchantment> e = options.map(s -> Util.getRandom(s.list(), random)).orElseGet(() -> registries.lookupOrThrow(Registries.ENCHANTMENT).getRandom(random).orElseThrow());
        int lvl = Math.min(e.value().maxLevel(), 1 + level * e.value().maxLevel() / 30);
        if (stack.is(Items.BOOK)) {
            stack = stack.transmuteCopy(Items.ENCHANTED_BOOK);
            stack.set(DataComponents.STORED_ENCHANTMENTS, stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).with(e, lvl));
        } else {
            stack.enchant(e, lvl);
        }
        return stack;
    }
}
