// Stand-in for Minecraft's Item: its default components, named after its id.
package net.minecraft.world.item;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class Item {
    private final Map<DataComponentType<?>, Object> properties;
    private Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.properties = properties.components;
    }

    public Map<DataComponentType<?>, Object> components() {
        if (components == null) {
            // The name is plain text built from the id, so debug_stick gives "Debug Stick";
            // Minecraft uses a translated name.
            String name = Arrays.stream(BuiltInRegistries.ITEM.getKey(this).getPath().split("_")).map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
            components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64, DataComponents.RARITY, Rarity.COMMON, DataComponents.ITEM_NAME, Component.literal(name),
                    DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY, DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
            components.putAll(properties);
        }
        return components;
    }

    public boolean isEnabled(FeatureFlagSet enabled) {
        // Every item needs only the vanilla flag here.
        return enabled.containsAll(FeatureFlagSet.VANILLA);
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties stacksTo(int size) {
            components.put(DataComponents.MAX_STACK_SIZE, size);
            return this;
        }

        public Properties rarity(Rarity rarity) {
            components.put(DataComponents.RARITY, rarity);
            return this;
        }
    }
}
