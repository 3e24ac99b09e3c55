// Stand-in for Minecraft's blocks: those the project names and some ordinary ones.
package net.minecraft.world.level.block;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.entity.BlockEntityTypes;

public class Blocks {
    public static final Block AIR = register("air", new Block()), STONE = register("stone", new Block()),
            COMMAND_BLOCK = register("command_block", new CommandBlock()), CHAIN_COMMAND_BLOCK = register("chain_command_block", new CommandBlock()),
            REPEATING_COMMAND_BLOCK = register("repeating_command_block", new CommandBlock()), STRUCTURE_BLOCK = register("structure_block", new StructureBlock()),
            STRUCTURE_VOID = register("structure_void", new Block()), JIGSAW = register("jigsaw", new BaseEntityBlock(BlockEntityTypes.JIGSAW)),
            TEST_BLOCK = register("test_block", new Block()), TEST_INSTANCE_BLOCK = register("test_instance_block", new Block()),
            PLAYER_HEAD = register("player_head", new BaseEntityBlock(BlockEntityTypes.SKULL)), PLAYER_WALL_HEAD = register("player_wall_head", new BaseEntityBlock(BlockEntityTypes.SKULL)),
            CHEST = register("chest", new BaseEntityBlock(BlockEntityTypes.CHEST)), BARREL = register("barrel", new BaseEntityBlock(BlockEntityTypes.BARREL)),
            DECORATED_POT = register("decorated_pot", new DecoratedPotBlock()), SUSPICIOUS_SAND = register("suspicious_sand", new BrushableBlock()),
            SUSPICIOUS_GRAVEL = register("suspicious_gravel", new BrushableBlock()), OAK_SHELF = register("oak_shelf", new ShelfBlock()),
            COPPER_GOLEM_STATUE = register("copper_golem_statue", new CopperGolemStatueBlock()), BEEHIVE = register("beehive", new BeehiveBlock()),
            BEE_NEST = register("bee_nest", new BeehiveBlock()), POPPY = register("poppy", new FlowerBlock("night_vision", 100)),
            DANDELION = register("dandelion", new FlowerBlock("saturation", 7)), BLUE_ORCHID = register("blue_orchid", new FlowerBlock("jump_boost", 120)),
            SEA_PICKLE = register("sea_pickle", new Block()), DIRT = register("dirt", new Block()), OAK_PLANKS = register("oak_planks", new Block()),
            OAK_LOG = register("oak_log", new Block()), GLASS = register("glass", new Block()), SANDSTONE = register("sandstone", new Block()),
            COBBLESTONE = register("cobblestone", new Block()), OBSIDIAN = register("obsidian", new Block()), SNOW_BLOCK = register("snow_block", new Block()),
            BRICKS = register("bricks", new Block()), GOLD_BLOCK = register("gold_block", new Block()), DIAMOND_BLOCK = register("diamond_block", new Block());

    static {
        BuiltInRegistries.BLOCK.tag(BlockTags.MINEABLE_WITH_PICKAXE, STONE, COBBLESTONE, SANDSTONE, OBSIDIAN, BRICKS, GOLD_BLOCK, DIAMOND_BLOCK);
        BuiltInRegistries.BLOCK.tag(BlockTags.MINEABLE_WITH_AXE, OAK_PLANKS, OAK_LOG, CHEST, BARREL, BEEHIVE, OAK_SHELF);
        BuiltInRegistries.BLOCK.tag(BlockTags.MINEABLE_WITH_SHOVEL, DIRT, SNOW_BLOCK, SUSPICIOUS_SAND, SUSPICIOUS_GRAVEL);
        BuiltInRegistries.BLOCK.tag(BlockTags.MINEABLE_WITH_HOE, SEA_PICKLE);
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(name, block);
    }
}
