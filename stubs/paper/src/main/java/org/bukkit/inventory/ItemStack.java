// Stand-in for Paper's ItemStack: a type, an amount, data components and persistent data; round-trips through YAML.
package org.bukkit.inventory;

import io.papermc.paper.datacomponent.DataComponentType;
import io.papermc.paper.datacomponent.DataComponentTypes;
import io.papermc.paper.registry.keys.tags.ItemTypeTagKeys;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import net.kyori.adventure.text.Component;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.craftbukkit.Codec;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

import static net.kyori.adventure.text.Component.text;

public class ItemStack implements ConfigurationSerializable {
    private Material type;
    private int amount;
    private final Map<DataComponentType, Object> data = new LinkedHashMap<>();
    private final PersistentDataContainer pdc = new PersistentDataContainer();

    public ItemStack(Material type) {
        this(type, 1);
    }

    private ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public static ItemStack empty() {
        return new ItemStack(Material.of("air"), 0);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isEmpty() {
        return type.isAir() || amount <= 0;
    }

    public int getMaxStackSize() {
        return (int) data.getOrDefault(DataComponentTypes.MAX_STACK_SIZE, type.getMaxStackSize());
    }

    public <T> void setData(DataComponentType.Valued<T> type, T value) {
        data.put(type, value);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        @SuppressWarnings("unchecked")
        Map<Enchantment, Integer> map = (Map<Enchantment, Integer>) data.computeIfAbsent(DataComponentTypes.ENCHANTMENTS, k -> new LinkedHashMap<>());
        map.put(enchantment, level);
    }

    /**
     * Unlike vanilla enchanting, this draws 1 to 1 + levels/10 entries from the whole enchantment
     * registry, with no check that they suit the item or each other. With levels 30 and a max of
     * 3, it draws 1 to 4 entries, and each level is min(3, 1 + nextInt(4)).
     */
    public ItemStack enchantWithLevels(int levels, boolean treasure, Random random) {
        if (type != ItemType.BOOK && !Registry.ITEM.getTagValues(ItemTypeTagKeys.ENCHANTABLE).contains(type)) return this;
        ItemStack result = clone();
        if (type == ItemType.BOOK) result.type = (Material) ItemType.ENCHANTED_BOOK;
        List<Enchantment> pool = new ArrayList<>(Registry.ENCHANTMENT.stream().toList());
        for (int i = random.nextInt(1 + levels / 10); i >= 0 && !pool.isEmpty(); i--) {
            Enchantment e = pool.remove(random.nextInt(pool.size()));
            int max = Integer.parseInt(e.data);
            result.addUnsafeEnchantment(e, Math.min(max, 1 + random.nextInt(1 + levels * max / 30)));
        }
        return result;
    }

    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        data.forEach((k, v) -> copy.data.put(k, v instanceof Map<?, ?> m ? new LinkedHashMap<>(m) : v));
        copy.pdc.map.putAll(pdc.map);
        return copy;
    }

    public ItemStack asQuantity(int amount) {
        ItemStack copy = clone();
        copy.amount = amount;
        return copy;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && data.equals(other.data) && pdc.map.equals(other.pdc.map);
    }

    /**
     * Builds the name from the key's words, so diamond_sword reads [Diamond Sword], where Paper
     * uses a translatable name.
     */
    public Component displayName() {
        Object name = data.getOrDefault(DataComponentTypes.CUSTOM_NAME, data.get(DataComponentTypes.ITEM_NAME));
        if (name == null) {
            StringBuilder words = new StringBuilder();
            for (String word : type.getKey().value().split("_")) words.append(words.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            name = text(words.toString());
        }
        return text("[").append((Component) name).append(text("]"));
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return pdc;
    }

    /**
     * Always returns true and edits the container in place, where Bukkit returns false for a stack
     * without meta.
     */
    public boolean editMeta(Consumer<? super ItemMeta> consumer) {
        ItemMeta meta = () -> pdc;
        consumer.accept(meta);
        return true;
    }

    public void editPersistentDataContainer(Consumer<PersistentDataContainer> consumer) {
        consumer.accept(pdc);
    }

    public Map<String, Object> components() {
        Map<String, Object> map = new LinkedHashMap<>();
        data.forEach((k, v) -> map.put(k.key, Codec.enc(v)));
        if (!pdc.map.isEmpty()) map.put("minecraft:custom_data", Codec.enc(pdc.map));
        return map;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", type.getKey().asString());
        map.put("count", amount);
        if (!data.isEmpty() || !pdc.map.isEmpty()) map.put("components", components());
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack stack = new ItemStack(Material.of((String) map.get("id")), (Integer) map.get("count"));
        ((Map<String, Object>) map.getOrDefault("components", new HashMap<>())).forEach((k, v) -> {
            if (k.equals("minecraft:custom_data")) ((Map<String, Object>) v).forEach((pk, pv) -> stack.pdc.map.put(NamespacedKey.fromString(pk), pv));
            else stack.data.put(DataComponentType.BY_KEY.get(k), Codec.dec(v, DataComponentType.BY_KEY.get(k).type));
        });
        return stack;
    }
}
