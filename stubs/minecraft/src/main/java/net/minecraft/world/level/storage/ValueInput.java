// Stand-in for Minecraft's ValueInput: saved data read back into an object.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public interface ValueInput {
    CompoundTag tag();
}
