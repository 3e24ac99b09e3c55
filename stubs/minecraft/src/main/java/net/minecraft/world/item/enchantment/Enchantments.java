// Stand-in for Minecraft's enchantment keys; registers those the project names and some ordinary ones.
package net.minecraft.world.item.enchantment;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public class Enchantments {
    public static final ResourceKey<Enchantment> FIRE_ASPECT = register("fire_aspect", 2), FLAME = register("flame", 1), POWER = register("power", 5),
            PUNCH = register("punch", 2), UNBREAKING = register("unbreaking", 3);

    static {
        register("sharpness", 5);
        register("efficiency", 5);
        register("protection", 4);
        register("mending", 1);
        register("looting", 3);
    }

    private static ResourceKey<Enchantment> register(String name, int maxLevel) {
        // Minecraft loads enchantments from data packs into a dynamic registry, not a built-in
        // one.
        BuiltInRegistries.ENCHANTMENT.register(name, new Enchantment(maxLevel));
        return ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name));
    }
}
