// Stand-in for Minecraft's ItemStack: an item, a count and the components changed from the item's defaults.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtCodec;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.enchantment.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final Codec<ItemStack> OPTIONAL_CODEC = new NbtCodec<>(ItemStack.class);
    private final Item item;
    private int count;
    public final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.patch.equals(b.patch);
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Holder<Item> typeHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem());
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        for (Holder<Item> h : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) {
            if (h.value() == getItem()) return true;
        }
        return false;
    }

    public boolean isItemEnabled(FeatureFlagSet enabled) {
        return getItem().isEnabled(enabled);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int n) {
        count -= n;
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) (patch.containsKey(type) ? patch.get(type) : isEmpty() ? null : item.components().get(type));
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public <T> T set(DataComponentType<T> type, T value) {
        T old = get(type);
        // The value is stored even when it equals the item's default, so isSameItemSameComponents
        // can tell such stacks apart; Minecraft drops those patch entries.
        patch.put(type, value);
        return old;
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        // A repeated enchantment takes the new level even if it is lower; Minecraft keeps the
        // higher one.
        DataComponentType<ItemEnchantments> type = is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
        set(type, getOrDefault(type, ItemEnchantments.EMPTY).with(enchantment, level));
    }

    public ItemStack copy() {
        // An empty stack copies to a new stack, not to EMPTY as in Minecraft.
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        return transmuteCopy(item, count);
    }

    public ItemStack transmuteCopy(Item other) {
        return transmuteCopy(other, count);
    }

    private ItemStack transmuteCopy(Item other, int count) {
        ItemStack copy = new ItemStack(other, count);
        copy.patch.putAll(patch);
        return copy;
    }

    public Component getDisplayName() {
        // Brackets only, with no rarity colour or hover text, unlike Minecraft.
        return Component.literal("[").append(getOrDefault(DataComponents.CUSTOM_NAME, getOrDefault(DataComponents.ITEM_NAME, Component.literal("Air")))).append("]");
    }
}
