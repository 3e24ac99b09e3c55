// Stand-in for Minecraft's FileUtil.
package net.minecraft.util;
import java.io.IOException;
import java.nio.file.*;

public class FileUtil {
    public static void createDirectoriesSafe(Path dir) throws IOException {
        Files.createDirectories(dir);
    }
}
