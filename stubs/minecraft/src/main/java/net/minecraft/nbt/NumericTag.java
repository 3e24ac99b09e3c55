// Stand-in for Minecraft's numeric NBT tags (byte, short, int, long, float, double).
package net.minecraft.nbt;

import java.io.*;

/**
 * One record covers all six numeric types, where Minecraft has a class per type.
 */
public record NumericTag(byte getId, Number value) implements Tag {
    public static NumericTag of(Number n) {
        return new NumericTag((byte) (n instanceof Byte ? 1 : n instanceof Short ? 2 : n instanceof Integer ? 3 : n instanceof Long ? 4 : n instanceof Float ? 5 : 6), n);
    }

    public void write(DataOutput out) throws IOException {
        switch (getId) {
            case 1 -> out.writeByte(value.byteValue());
            case 2 -> out.writeShort(value.shortValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    public Tag copy() {
        return this;
    }

    public String toString() {
        return value + " bs Lfd".substring(getId, getId + 1).trim();
    }
}
