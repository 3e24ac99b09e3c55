// Stand-in for Minecraft's block tags: those the project names.
package net.minecraft.tags;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    /**
     * Only these four of Minecraft's many block tags exist here.
     */
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = bind("pickaxe"), MINEABLE_WITH_AXE = bind("axe"), MINEABLE_WITH_SHOVEL = bind("shovel"), MINEABLE_WITH_HOE = bind("hoe");

    private static TagKey<Block> bind(String tool) {
        return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("mineable/" + tool));
    }
}
