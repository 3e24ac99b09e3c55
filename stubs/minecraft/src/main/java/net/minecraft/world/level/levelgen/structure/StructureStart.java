// Stand-in for Minecraft's StructureStart: fills the part of its box that lies in the given bounds.
package net.minecraft.world.level.levelgen.structure;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record StructureStart(Block block, BoundingBox getBoundingBox) {
    public boolean isValid() {
        return getBoundingBox != null;
    }

    /**
     * Call only when isValid is true: the box is read with no null check, while Minecraft's
     * returns early for an empty start.
     */
    public void placeInChunk(WorldGenLevel level, StructureManager structures, ChunkGenerator generator, RandomSource random, BoundingBox bounds, ChunkPos chunk) {
        BoundingBox b = getBoundingBox;
        for (int x = Math.max(b.minX(), bounds.minX()); x <= Math.min(b.maxX(), bounds.maxX()); x++)
            for (int y = Math.max(b.minY(), bounds.minY()); y <= Math.min(b.maxY(), bounds.maxY()); y++)
                for (int z = Math.max(b.minZ(), bounds.minZ()); z <= Math.min(b.maxZ(), bounds.maxZ()); z++)
                    level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 2);
    }
}
