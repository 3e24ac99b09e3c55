// Stand-in for Minecraft's ChunkPos.
package net.minecraft.world.level;

import java.util.stream.*;
import net.minecraft.core.*;

public record ChunkPos(int x, int z) {
    public static ChunkPos containing(BlockPos pos) {
        return new ChunkPos(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()));
    }

    public static Stream<ChunkPos> rangeClosed(ChunkPos from, ChunkPos to) {
        // Gives an empty stream when from lies past to on an axis, whereas Minecraft walks such a
        // range backwards.
        return IntStream.rangeClosed(from.x, to.x).boxed().flatMap(x -> IntStream.rangeClosed(from.z, to.z).mapToObj(z -> new ChunkPos(x, z)));
    }

    public int getMinBlockX() {
        return x << 4;
    }

    public int getMinBlockZ() {
        return z << 4;
    }

    public int getMaxBlockX() {
        return (x << 4) + 15;
    }

    public int getMaxBlockZ() {
        return (z << 4) + 15;
    }
}
