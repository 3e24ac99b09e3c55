// Stand-in for Minecraft's BeehiveBlockEntity and its occupants.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.block.state.BlockState;

public class BeehiveBlockEntity extends BlockEntity {
    /**
     * Minecraft's constructor takes only position and state, not the type.
     */
    public BeehiveBlockEntity(BlockEntityType<BeehiveBlockEntity> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public record Occupant(TypedEntityData<EntityType<?>> entityData, int ticksInHive, int minTicksInHive) {
    }
}
