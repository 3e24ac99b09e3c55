// Stand-in for Minecraft's ItemEnchantments: enchantments and their levels.
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public ItemEnchantments with(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>(this.levels);
        levels.put(enchantment, level);
        return new ItemEnchantments(levels);
    }
}
