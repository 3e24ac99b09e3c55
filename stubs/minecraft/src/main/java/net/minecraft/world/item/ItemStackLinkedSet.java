// Stand-in for Minecraft's ItemStackLinkedSet: stacks told apart by item and components.
package net.minecraft.world.item;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.nbt.NbtCodec;

public class ItemStackLinkedSet {
    public static Set<ItemStack> createTypeAndComponentsSet() {
        return new TreeSet<>(Comparator.comparing(s -> NbtCodec.enc(s.copyWithCount(1)).toString()));
    }
}
