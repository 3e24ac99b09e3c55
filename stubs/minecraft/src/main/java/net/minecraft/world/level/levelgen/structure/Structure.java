// Stand-in for Minecraft's Structure: a box of one block, started in the middle of the given chunk on the ground.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public record Structure(Block block, int width, int height, int depth) {
    /**
     * Seed, biome test and random state are ignored, so a chunk always yields the same box.
     */
    public StructureStart generate(Holder<Structure> holder, ResourceKey<Level> dimension, RegistryAccess registries, ChunkGenerator generator, BiomeSource biomeSource, RandomState randomState,
                                   StructureTemplateManager templates, long seed, ChunkPos pos, int references, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {
        int x = pos.getMinBlockX() + 8, z = pos.getMinBlockZ() + 8;
        return new StructureStart(block, 64 + height <= heightAccessor.getMaxY() ? new BoundingBox(x, 64, z, x + width - 1, 63 + height, z + depth - 1) : null);
    }
}
