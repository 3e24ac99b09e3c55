// Stand-in for Minecraft's blocks: those the project names and some ordinary ones.
package net.minecraft.world.level.block;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.entity.BlockEntityTypes;

public class Blocks {
    /**
     * test_block and test_instance_block are plain blocks here with no block entity, unlike
     * Minecraft's.
     */
    public static final Block AIR = register("air", new Block()), STONE = register("stone", new Block()),
            COMMAND_BLOCK = register("command_block", new CommandBlock()), CHAIN_COMMAND_BLOCK = register("chain_command_block", new CommandBlock()),
            REPEATING_COMMAND_BLOCK = register("repeating_command_block", new CommandBlock()), STRUCTURE_BLOCK = register("structure_block", new StructureBlock()),
            STRUCTURE_VOID = register("structure_void", new Block()), JIGSAW = register("jigsaw", new BaseEntityBlock(BlockEntityTypes.JIGSAW)),
            TEST_BLOCK = register("test_block", new Block()), TEST_INSTANCE_BLOCK = register("test_instance_block", new Block()),
            PLAYER_HEAD = register("player_head", new BaseEntityBlock(BlockEntityTypes.SKULL)), PLAYER_WALL_HEAD = register("player_wall_head", new BaseEntityBlock(BlockEntityTypes.SKULL)),
            SEA_PICKLE = register("sea_pickle", new Block());

    static {
        register("chest", new BaseEntityBlock(BlockEntityTypes.CHEST));
        register("barrel", new BaseEntityBlock(BlockEntityTypes.BARREL));
        register("decorated_pot", new DecoratedPotBlock());
        register("suspicious_sand", new BrushableBlock());
        register("suspicious_gravel", new BrushableBlock());
        register("oak_shelf", new ShelfBlock());
        register("copper_golem_statue", new CopperGolemStatueBlock());
        register("beehive", new BeehiveBlock());
        register("bee_nest", new BeehiveBlock());
        register("poppy", new FlowerBlock("night_vision", 100));
        register("dandelion", new FlowerBlock("saturation", 7));
        register("blue_orchid", new FlowerBlock("jump_boost", 120));
        for (String name : "dirt oak_planks oak_log glass sandstone cobblestone obsidian snow_block bricks gold_block diamond_block".split(" ")) register(name, new Block());
        // Tag members are set here in code, while Minecraft loads block tags from data packs.
        BuiltInRegistries.BLOCK.tag(BlockTags.MINEABLE_WITH_PICKAXE, "stone cobblestone sandstone obsidian bricks gold_block diamond_block");
        BuiltInRegistries.BLOCK.tag(BlockTags.MINEABLE_WITH_AXE, "oak_planks oak_log chest barrel beehive oak_shelf");
        BuiltInRegistries.BLOCK.tag(BlockTags.MINEABLE_WITH_SHOVEL, "dirt snow_block suspicious_sand suspicious_gravel");
        BuiltInRegistries.BLOCK.tag(BlockTags.MINEABLE_WITH_HOE, "sea_pickle");
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(name, block);
    }
}
