// Stand-in for Minecraft's LevelStorageSource: a world folder.
package net.minecraft.world.level.storage;

import java.nio.file.Path;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class LevelStorageSource {
    public record LevelStorageAccess(Path dir) {
        /**
         * Every dimension gets the world folder itself; Minecraft uses subfolders for other
         * dimensions.
         */
        public Path getDimensionPath(ResourceKey<Level> dimension) {
            return dir;
        }
    }
}
