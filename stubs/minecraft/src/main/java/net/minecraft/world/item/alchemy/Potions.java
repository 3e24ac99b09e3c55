// Stand-in for Minecraft's potions: water and some ordinary ones.
package net.minecraft.world.item.alchemy;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class Potions {
    public static final Holder<Potion> WATER = BuiltInRegistries.POTION.wrapAsHolder(BuiltInRegistries.POTION.register("water", new Potion()));

    static {
        // These potions carry no effects, unlike Minecraft's.
        for (String name : "awkward night_vision swiftness healing poison regeneration strength".split(" ")) BuiltInRegistries.POTION.register(name, new Potion());
    }
}
