// Stand-in for Minecraft's ServerLevel: the server's world, saved into its folder.
package net.minecraft.server.level;
import java.io.*;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Predicate;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.*;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final LevelStorageSource.LevelStorageAccess storage;
    private final ServerLevelData levelData;
    private final ServerChunkCache chunkSource;
    private final long seed;

    public ServerLevel(MinecraftServer server, Executor dispatcher, LevelStorageSource.LevelStorageAccess storage, ServerLevelData levelData, ResourceKey<Level> dimension, LevelStem stem,
                       boolean isDebug, long seed, List<CustomSpawner> customSpawners, boolean tickTime) {
        super(levelData, dimension, server.registryAccess(), stem.type(), false, isDebug, seed, 1000000);
        this.server = server;
        this.storage = storage;
        this.levelData = levelData;
        this.chunkSource = new ServerChunkCache(stem.generator());
        this.seed = seed;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public FeatureFlagSet enabledFeatures() {
        return server.getWorldData().enabledFeatures();
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public StructureTemplateManager getStructureManager() {
        return server.structureTemplates;
    }

    public StructureManager structureManager() {
        return server.structures;
    }

    public long getSeed() {
        return seed;
    }

    public Player getNearestPlayer(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        Player nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            double d = (p.getX() - x) * (p.getX() - x) + (p.getY() - y) * (p.getY() - y) + (p.getZ() - z) * (p.getZ() - z);
            if (d <= best && (predicate == null || predicate.test(p))) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    /**
     * Writes only the level name, seed and tick count to level.dat; Minecraft writes the full
     * world data there.
     */
    public void saveLevelData() {
        CompoundTag data = new CompoundTag();
        data.putString("LevelName", levelData.getLevelName());
        data.putLong("RandomSeed", seed);
        data.putLong("Time", server.getTickCount());
        CompoundTag root = new CompoundTag();
        root.put("Data", data);
        try {
            Files.createDirectories(storage.dir());
            NbtIo.writeCompressed(root, storage.dir().resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
