/*
 * When a player places a structure block whose block entity carries the "random_item:special"
 * flag, a structure is picked at random from the structure registry and generated at that spot. It
 * is placed into every chunk its bounding box covers, and then the structure block is broken
 * without drops.
 */
package net.peldelio.randomitems.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Util;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.StructureBlock;
import net.minecraft.world.level.block.entity.StructureBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StructureBlock.class)
public abstract class StructureBlockMixin {
    @Inject(
            at = @At("RETURN"),
            method = "setPlacedBy"
    )
    private void specialty(Level level, BlockPos blockPos, BlockState blockState, @Nullable LivingEntity placer, ItemStack itemStack, CallbackInfo ci) {
        if (level.getBlockEntity(blockPos) instanceof StructureBlockEntity blockEntity) {
            if (blockEntity.components().getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBooleanOr("random_item:special", false)) {
                // Only a server player triggers this; for any other placer, or none, the special
                // block stays in place.
                if (placer instanceof ServerPlayer player) {
                    // Every registered structure is equally likely to be picked.
                    Structure structure = Util.getRandom(player.registryAccess().lookupOrThrow(Registries.STRUCTURE).stream().toList(), player.getRandom());
                    ChunkGenerator chunkGenerator = player.level().getChunkSource().getGenerator();
                    // The start is built for the chunk containing the block with 0 references, and
                    // the biome test always passes, so the structure is tried regardless of biome.
                    StructureStart structureStart = structure.generate(player.registryAccess().lookupOrThrow(Registries.STRUCTURE).wrapAsHolder(structure), player.level().dimension(), player.registryAccess(), chunkGenerator, chunkGenerator.getBiomeSource(), player.level().getChunkSource().randomState(), player.level().getStructureManager(), player.level().getSeed(), ChunkPos.containing(blockPos), 0, player.level(), (holder) -> true);
                    if (structureStart.isValid()) {
                        BoundingBox boundingBox = structureStart.getBoundingBox();
                        // Block coordinates become chunk coordinates by a shift of 4: a box from x
                        // -5 to 40 covers chunks -1 to 2, which is four chunk columns along x.
                        ChunkPos minChunk = new ChunkPos(SectionPos.blockToSectionCoord(boundingBox.minX()), SectionPos.blockToSectionCoord(boundingBox.minZ()));
                        ChunkPos maxChunk = new ChunkPos(SectionPos.blockToSectionCoord(boundingBox.maxX()), SectionPos.blockToSectionCoord(boundingBox.maxZ()));
                        // Each chunk is placed with a box spanning its full column, from the
                        // level's minimum height to one above its maximum, so only chunk borders
                        // limit the placement.
                        ChunkPos.rangeClosed(minChunk, maxChunk).forEach((chunkPos) -> structureStart.placeInChunk(player.level(), player.level().structureManager(), chunkGenerator, player.level().getRandom(), new BoundingBox(chunkPos.getMinBlockX(), player.level().getMinY(), chunkPos.getMinBlockZ(), chunkPos.getMaxBlockX(), player.level().getMaxY() + 1, chunkPos.getMaxBlockZ()), chunkPos));
                    }

                    // The block is broken whether or not the structure start was valid.
                    level.destroyBlock(blockPos, false, placer);
                }
            }
        }
    }
}
