// Stand-in for Minecraft's string NBT tag.
package net.minecraft.nbt;

import java.io.*;

/**
 * Leaves inner quotes unescaped; Minecraft escapes them.
 */
public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    public byte getId() {
        return 8;
    }

    public void write(DataOutput out) throws IOException {
        out.writeUTF(value);
    }

    public Tag copy() {
        return this;
    }

    public String toString() {
        return '"' + value + '"';
    }
}
