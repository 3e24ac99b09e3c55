// Stand-in for Minecraft's ItemInput: a parsed item.
package net.minecraft.commands.arguments.item;
import net.minecraft.core.Holder;
import net.minecraft.world.item.*;

public record ItemInput(Holder<Item> item) {
    public ItemStack createItemStack(int count) {
        return new ItemStack(item.value(), count);
    }
}
