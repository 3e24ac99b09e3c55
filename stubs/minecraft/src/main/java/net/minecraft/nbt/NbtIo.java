// Stand-in for Minecraft's NbtIo: binary NBT, plain or gzip.
package net.minecraft.nbt;
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public class NbtIo {
    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            write(tag, out);
        }
    }

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.write(out);
    }

    /**
     * The accounter is ignored, so no size limit applies, unlike Minecraft.
     */
    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        return read(new DataInputStream(new GZIPInputStream(in)));
    }

    public static CompoundTag read(DataInput in) throws IOException {
        in.readByte();
        in.readUTF();
        return (CompoundTag) read(10, in);
    }

    private static Tag read(int id, DataInput in) throws IOException {
        switch (id) {
            case 1: return NumericTag.of(in.readByte());
            case 2: return NumericTag.of(in.readShort());
            case 3: return NumericTag.of(in.readInt());
            case 4: return NumericTag.of(in.readLong());
            case 5: return NumericTag.of(in.readFloat());
            case 6: return NumericTag.of(in.readDouble());
            case 8: return StringTag.valueOf(in.readUTF());
            case 9:
                ListTag list = new ListTag();
                int type = in.readByte();
                for (int n = in.readInt(); n > 0; n--) {
                    list.add(read(type, in));
                }
                return list;
            // Any other id, array types included, reads as a compound here; Minecraft reads arrays
            // as arrays.
            default:
                CompoundTag tag = new CompoundTag();
                for (int t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    tag.put(key, read(t, in));
                }
                return tag;
        }
    }
}
