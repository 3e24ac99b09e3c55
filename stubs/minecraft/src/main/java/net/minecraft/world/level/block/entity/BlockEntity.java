// Stand-in for Minecraft's BlockEntity: its type, the components of the stack that placed it, and its data.
package net.minecraft.world.level.block.entity;

import java.util.HashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private DataComponentMap components = DataComponentMap.EMPTY;
    public CompoundTag data = new CompoundTag();

    /**
     * Position and state are dropped here; Minecraft's block entity keeps both.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public DataComponentMap components() {
        return components;
    }

    /**
     * The whole patch is kept, where Minecraft's keeps only components the block entity does not
     * take itself.
     */
    public void applyComponentsFromItemStack(ItemStack stack) {
        components = new DataComponentMap(new HashMap<>(stack.patch));
    }

    public void loadCustomOnly(ValueInput input) {
        data = input.tag().copy();
    }
}
