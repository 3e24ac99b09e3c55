// Stand-in for Minecraft's attributes: those the project names.
package net.minecraft.world.entity.ai.attributes;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class Attributes {
    public static final Holder<Attribute> ARMOR = register("armor"), ARMOR_TOUGHNESS = register("armor_toughness"), ATTACK_DAMAGE = register("attack_damage"),
            ATTACK_KNOCKBACK = register("attack_knockback"), MAX_HEALTH = register("max_health"), SCALE = register("scale"), JUMP_STRENGTH = register("jump_strength"),
            SAFE_FALL_DISTANCE = register("safe_fall_distance");

    private static Holder<Attribute> register(String name) {
        // Attributes here carry no default value or bounds, unlike Minecraft's ranged attributes.
        return BuiltInRegistries.ATTRIBUTE.wrapAsHolder(BuiltInRegistries.ATTRIBUTE.register(name, new Attribute()));
    }
}
