// Stand-in for Minecraft's entity types: the bee, and those whose ids chest boat and minecart items share.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;

public class EntityTypes {
    public static final EntityType<Entity> BEE = BuiltInRegistries.ENTITY_TYPE.register("bee", new EntityType<>());

    static {
        for (String name : "oak_chest_boat birch_chest_boat chest_minecart hopper_minecart".split(" ")) BuiltInRegistries.ENTITY_TYPE.register(name, new EntityType<>());
    }
}
