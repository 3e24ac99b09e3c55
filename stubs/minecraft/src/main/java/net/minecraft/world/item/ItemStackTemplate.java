// Stand-in for Minecraft's ItemStackTemplate: a stack kept as a value.
package net.minecraft.world.item;

public record ItemStackTemplate(ItemStack stack) {
    public static ItemStackTemplate fromStack(ItemStack stack) {
        return new ItemStackTemplate(stack.copy());
    }

    public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) {
        return fromStack(stack);
    }
}
