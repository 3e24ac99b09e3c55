// Stand-in for Minecraft's list NBT tag.
package net.minecraft.nbt;
import java.io.*;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public byte getId() {
        return 9;
    }

    public void write(DataOutput out) throws IOException {
        // Takes the first element's id; Minecraft wraps mixed element types.
        out.writeByte(isEmpty() ? 0 : get(0).getId());
        out.writeInt(size());
        for (Tag tag : this) {
            tag.write(out);
        }
    }

    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
