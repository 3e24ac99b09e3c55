// Stand-in for Minecraft's FastBufferedInputStream.
package net.minecraft.util;

import java.io.*;

public class FastBufferedInputStream extends BufferedInputStream {
    public FastBufferedInputStream(InputStream in) {
        super(in);
    }
}
