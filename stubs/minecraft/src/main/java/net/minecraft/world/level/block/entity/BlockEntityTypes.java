// Stand-in for Minecraft's block entity types: those of the stand-in's blocks.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.registries.BuiltInRegistries;

public class BlockEntityTypes {
    public static final BlockEntityType<CommandBlockEntity> COMMAND_BLOCK = register("command_block", CommandBlockEntity::new);
    public static final BlockEntityType<StructureBlockEntity> STRUCTURE_BLOCK = register("structure_block", StructureBlockEntity::new);
    public static final BlockEntityType<JigsawBlockEntity> JIGSAW = register("jigsaw", JigsawBlockEntity::new);
    /**
     * Chests and barrels share one container entity class here, where Minecraft gives each its
     * own.
     */
    public static final BlockEntityType<RandomizableContainerBlockEntity> CHEST = register("chest", RandomizableContainerBlockEntity::new),
            BARREL = register("barrel", RandomizableContainerBlockEntity::new);
    public static final BlockEntityType<DecoratedPotBlockEntity> DECORATED_POT = register("decorated_pot", DecoratedPotBlockEntity::new);
    public static final BlockEntityType<BeehiveBlockEntity> BEEHIVE = register("beehive", BeehiveBlockEntity::new);
    /**
     * These four make plain block entities here, unlike Minecraft's own class for each.
     */
    public static final BlockEntityType<BlockEntity> BRUSHABLE_BLOCK = register("brushable_block", BlockEntity::new), SHELF = register("shelf", BlockEntity::new),
            COPPER_GOLEM_STATUE = register("copper_golem_statue", BlockEntity::new), SKULL = register("skull", BlockEntity::new);

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntityType.Factory<T> factory) {
        return BuiltInRegistries.BLOCK_ENTITY_TYPE.register(name, new BlockEntityType<>(factory));
    }
}
