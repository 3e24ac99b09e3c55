// Stand-in for Minecraft's NbtUtils.
package net.minecraft.nbt;

public class NbtUtils {
    public static void addCurrentDataVersion(CompoundTag tag) {
        tag.putInt("DataVersion", 4800);
    }
}
