// Stand-in for Paper's DataComponentTypes: the components the project sets, and enchantments.
package io.papermc.paper.datacomponent;

import com.google.common.reflect.TypeToken;
import io.papermc.paper.datacomponent.item.BundleContents;
import io.papermc.paper.datacomponent.item.Fireworks;
import io.papermc.paper.datacomponent.item.ItemArmorTrim;
import io.papermc.paper.datacomponent.item.ItemAttributeModifiers;
import io.papermc.paper.datacomponent.item.ItemContainerContents;
import io.papermc.paper.datacomponent.item.ItemLore;
import io.papermc.paper.datacomponent.item.OminousBottleAmplifier;
import io.papermc.paper.datacomponent.item.PotDecorations;
import io.papermc.paper.datacomponent.item.PotionContents;
import io.papermc.paper.datacomponent.item.ResolvableProfile;
import io.papermc.paper.datacomponent.item.SeededContainerLoot;
import io.papermc.paper.datacomponent.item.SulfurCubeContent;
import io.papermc.paper.datacomponent.item.SuspiciousStewEffects;
import io.papermc.paper.datacomponent.item.Tool;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import org.bukkit.FireworkEffect;
import org.bukkit.MusicInstrument;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemRarity;

@SuppressWarnings("serial")
public final class DataComponentTypes {
    public static final DataComponentType.Valued<Component> CUSTOM_NAME = v("custom_name", Component.class), ITEM_NAME = v("item_name", Component.class);
    /**
     * Holds a plain map of enchantment to level, unlike Paper, whose ENCHANTMENTS component holds
     * an ItemEnchantments value.
     */
    public static final DataComponentType.Valued<Map<Enchantment, Integer>> ENCHANTMENTS = v("enchantments", new TypeToken<Map<Enchantment, Integer>>() {}.getType());
    public static final DataComponentType.Valued<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = v("attribute_modifiers", ItemAttributeModifiers.class);
    public static final DataComponentType.Valued<Boolean> ENCHANTMENT_GLINT_OVERRIDE = v("enchantment_glint_override", Boolean.class);
    public static final DataComponentType.Valued<Integer> MAX_STACK_SIZE = v("max_stack_size", Integer.class);
    public static final DataComponentType.Valued<Tool> TOOL = v("tool", Tool.class);
    public static final DataComponentType.Valued<ItemRarity> RARITY = v("rarity", ItemRarity.class);
    public static final DataComponentType.Valued<ItemLore> LORE = v("lore", ItemLore.class);
    public static final DataComponentType.Valued<PotionContents> POTION_CONTENTS = v("potion_contents", PotionContents.class);
    public static final DataComponentType.Valued<ItemArmorTrim> TRIM = v("trim", ItemArmorTrim.class);
    public static final DataComponentType.Valued<BundleContents> BUNDLE_CONTENTS = v("bundle_contents", BundleContents.class);
    public static final DataComponentType.Valued<SeededContainerLoot> CONTAINER_LOOT = v("container_loot", SeededContainerLoot.class);
    public static final DataComponentType.Valued<PotDecorations> POT_DECORATIONS = v("pot_decorations", PotDecorations.class);
    public static final DataComponentType.Valued<ItemContainerContents> CONTAINER = v("container", ItemContainerContents.class);
    public static final DataComponentType.Valued<ResolvableProfile> PROFILE = v("profile", ResolvableProfile.class);
    public static final DataComponentType.Valued<NamespacedKey> NOTE_BLOCK_SOUND = v("note_block_sound", NamespacedKey.class);
    public static final DataComponentType.Valued<Fireworks> FIREWORKS = v("fireworks", Fireworks.class);
    public static final DataComponentType.Valued<FireworkEffect> FIREWORK_EXPLOSION = v("firework_explosion", FireworkEffect.class);
    public static final DataComponentType.Valued<MusicInstrument> INSTRUMENT = v("instrument", MusicInstrument.class);
    public static final DataComponentType.Valued<SuspiciousStewEffects> SUSPICIOUS_STEW_EFFECTS = v("suspicious_stew_effects", SuspiciousStewEffects.class);
    public static final DataComponentType.Valued<OminousBottleAmplifier> OMINOUS_BOTTLE_AMPLIFIER = v("ominous_bottle_amplifier", OminousBottleAmplifier.class);
    public static final DataComponentType.Valued<List<Key>> RECIPES = v("recipes", new TypeToken<List<Key>>() {}.getType());
    public static final DataComponentType.Valued<SulfurCubeContent> SULFUR_CUBE_CONTENT = v("sulfur_cube_content", SulfurCubeContent.class);

    private static <T> DataComponentType.Valued<T> v(String key, Type type) {
        return new DataComponentType.Valued<>(key, type);
    }
}
