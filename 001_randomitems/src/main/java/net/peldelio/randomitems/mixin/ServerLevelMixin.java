/*
 * Adds the mod's settings, timer, special item map and progress bar to every ServerLevel by
 * implementing Config on it, and persists the settings to an NBT file under the dimension's data
 * folder. The constructor hook fixes the file path and fills in the default special items. load
 * reads the file if it exists and overrides only the keys it finds, and the saveLevelData hook
 * writes all settings back. Neither the timer nor the progress bar is written, so after a restart
 * the timer starts again from 0.
 */
package net.peldelio.randomitems.mixin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.FastBufferedInputStream;
import net.minecraft.util.FileUtil;
import net.minecraft.world.BossEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.CustomSpawner;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.level.storage.WritableLevelData;
import net.peldelio.randomitems.Config;
import net.peldelio.randomitems.RandomItemMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin extends Level implements Config {
    /**
     * Ticks per cycle, since the timer advances once per server tick; 600 is also the fallback
     * used in load.
     */
    @Unique
    private int maxTime = 600;
    @Unique
    private int specialItemChance = 100;
    @Unique
    private BossEvent.BossBarColor barColor = BossEvent.BossBarColor.RED;
    /**
     * The color is held as an RGB int so it can be passed straight to Style.withColor.
     */
    @Unique
    private int nameColor = ChatFormatting.YELLOW.getColor();
    @Unique
    private boolean processItems = true;
    @Unique
    private boolean specialOperatorBlocks = true;
    /**
     * The map is keyed by UUID and stays null until the constructor hook or load fills it with
     * RandomItemMod's defaults; the add and remove methods need it to be filled.
     */
    @Unique
    private Map<UUID, ItemStack> specialItems = null;

    /**
     * The bar is created with red and the default name color; MinecraftServerMixin reapplies the
     * configured color and name every tick, so later changes reach the bar.
     */
    @Unique
    private final ServerBossEvent progressBar = new ServerBossEvent(UUID.randomUUID(), Component.literal("Random Item Timer").withStyle(Style.EMPTY.withColor(this.nameColor)), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);

    /**
     * Counts the ticks in the current cycle; MinecraftServerMixin advances it and resets it at
     * maxTime.
     */
    @Unique
    private int timer = 0;

    @Unique
    private Path dataFile = null;

    protected ServerLevelMixin(WritableLevelData levelData, ResourceKey<Level> dimension, RegistryAccess registries, Holder<DimensionType> dimensionType, boolean isClientSide, boolean isDebug, long biomeZoomSeed, int maxChainedNeighborUpdates) {
        super(levelData, dimension, registries, dimensionType, isClientSide, isDebug, biomeZoomSeed, maxChainedNeighborUpdates);
    }

    @Inject(at = @At("RETURN"), method = "<init>")
    private void initPath(MinecraftServer server, Executor dispatcher, LevelStorageSource.LevelStorageAccess levelStorageAccess, ServerLevelData primaryLevelData, ResourceKey<Level> dimension, LevelStem levelStem, boolean isDebug, long biomeZoomSeed, List<CustomSpawner> customSpawners, boolean tickTime, CallbackInfo ci) {
        // Each dimension gets its own file, because the path is built from that dimension's
        // storage folder.
        this.dataFile = RandomItemMod.id("config.dat").resolveAgainst(levelStorageAccess.getDimensionPath(dimension).resolve("data"));
        // load repeats this check, so whichever runs first supplies the defaults.
        if (this.specialItems == null) {
            this.specialItems = RandomItemMod.defaultSpecialItems(this.registryAccess());
        }
    }

    @Override
    public int randomItems$getMaxTime() {
        return this.maxTime;
    }

    @Override
    public void randomItems$setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    @Override
    public int randomItems$getSpecialItemChance() {
        return this.specialItemChance;
    }

    @Override
    public void randomItems$setSpecialItemChance(int specialItemChance) {
        this.specialItemChance = specialItemChance;
    }

    @Override
    public BossEvent.BossBarColor randomItems$getBarColor() {
        return this.barColor;
    }

    @Override
    public void randomItems$setBarColor(BossEvent.BossBarColor barColor) {
        this.barColor = barColor;
    }

    @Override
    public int randomItems$getNameColor() {
        return this.nameColor;
    }

    @Override
    public void randomItems$setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    @Override
    public boolean randomItems$processItems() {
        return this.processItems;
    }

    @Override
    public void randomItems$setProcessItems(boolean processItems) {
        this.processItems = processItems;
    }

    @Override
    public boolean randomItems$useSpecialOperatorBlocks() {
        return this.specialOperatorBlocks;
    }

    @Override
    public void randomItems$setSpecialOperatorBlocks(boolean enable) {
        this.specialOperatorBlocks = enable;
    }

    @Override
    public Map<UUID, ItemStack> randomItems$getSpecialItems() {
        return this.specialItems;
    }

    @Override
    public void randomItems$addSpecialItem(UUID uuid, ItemStack specialItem) {
        this.specialItems.put(uuid, specialItem);
    }

    @Override
    public void randomItems$removeSpecialItem(UUID uuid) {
        this.specialItems.remove(uuid);
    }

    @Override
    public ServerBossEvent randomItems$getProgressBar() {
        return this.progressBar;
    }

    @Override
    public int randomItems$getTimer() {
        return this.timer;
    }

    @Override
    public void randomItems$setTimer(int timer) {
        this.timer = timer;
    }

    @Override
    public void randomItems$save(HolderLookup.Provider provider) {
        // The settings go under a "data" compound inside a root tag that also records the game's
        // data version.
        CompoundTag root = new CompoundTag();
        CompoundTag data = new CompoundTag();

        data.putInt("max_time", this.maxTime);
        data.putInt("special_item_chance", this.specialItemChance);
        data.store("bar_color", BossEvent.BossBarColor.CODEC, this.barColor);
        data.putInt("name_color", this.nameColor);
        data.putBoolean("item_features", this.processItems);
        data.putBoolean("enable_special_operator_blocks", this.specialOperatorBlocks);
        // The special item map is written through Config's writeSpecialItems with the registry
        // provider passed to save.
        this.randomItems$writeSpecialItems(data, this.specialItems, provider);

        root.put("data", data);

        NbtUtils.addCurrentDataVersion(root);

        try {
            // The parent folder is created first so the write does not fail when it is missing; an
            // IO failure is logged and the save is skipped rather than thrown.
            FileUtil.createDirectoriesSafe(this.dataFile.getParent());
            NbtIo.writeCompressed(root, this.dataFile);
        } catch (IOException exception) {
            RandomItemMod.LOGGER.error("Could not save random_item.dat", exception);
        }
    }

    @Override
    public void randomItems$load(HolderLookup.Provider provider) {
        // Filling in the defaults first keeps the map usable when the file is missing, unreadable
        // or has no special_items key.
        if (this.specialItems == null) {
            this.specialItems = RandomItemMod.defaultSpecialItems(provider);
        }

        try {
            // With no file, every setting keeps its current value.
            if (Files.exists(this.dataFile)) {
                CompoundTag data;
                // The two-byte pushback buffer lets isGzip peek at the header and put it back
                // before parsing.
                try (PushbackInputStream stream = new PushbackInputStream(new FastBufferedInputStream(Files.newInputStream(this.dataFile)), 2)) {
                    CompoundTag root;
                    // Both compressed and uncompressed NBT files are accepted, while save always
                    // writes compressed.
                    if (this.isGzip(stream)) {
                        root = NbtIo.readCompressed(stream, NbtAccounter.unlimitedHeap());
                    } else {
                        try (DataInputStream dataStream = new DataInputStream(stream)) {
                            root = NbtIo.read(dataStream);
                        }
                    }

                    // A missing "data" compound gives an empty tag, so no setting changes.
                    data = root.getCompoundOrEmpty("data");
                }

                // Each key is checked before it is read, so absent keys keep the current value;
                // the fallback in each getter applies only when the key exists but cannot be read
                // as that type.
                if (data.contains("max_time")) {
                    this.randomItems$setMaxTime(data.getIntOr("max_time", 600));
                }

                if (data.contains("special_item_chance")) {
                    this.randomItems$setSpecialItemChance(data.getIntOr("special_item_chance", 100));
                }

                if (data.contains("bar_color")) {
                    this.randomItems$setBarColor(data.read("bar_color", BossEvent.BossBarColor.CODEC).orElse(BossEvent.BossBarColor.RED));
                }

                if (data.contains("name_color")) {
                    this.randomItems$setNameColor(data.getIntOr("name_color", ChatFormatting.YELLOW.getColor()));
                }

                if (data.contains("item_features")) {
                    this.randomItems$setProcessItems(data.getBooleanOr("item_features", true));
                }

                if (data.contains("enable_special_operator_blocks")) {
                    this.randomItems$setSpecialOperatorBlocks(data.getBooleanOr("enable_special_operator_blocks", true));
                }

                if (data.contains("special_items")) {
                    this.specialItems = this.randomItems$readSpecialItems(data, provider);
                }
            }
        } catch (Exception exception) {
            // Any failure while reading or decoding is logged and stops loading, keeping the
            // settings applied before it.
            RandomItemMod.LOGGER.error("Error loading saved data: random_item.dat", exception);
        }
    }

    /**
     * Reads up to two bytes, compares them in little-endian order with GZIPInputStream.GZIP_MAGIC,
     * and pushes back whatever was read so the parser sees the stream from its first byte.
     */
    @Unique
    private boolean isGzip(PushbackInputStream stream) throws IOException {
        byte[] header = new byte[2];
        boolean gzip = false;
        int read = stream.read(header, 0, 2);
        // A file shorter than two bytes is treated as uncompressed.
        if (read == 2) {
            int magic = (header[1] & 255) << 8 | header[0] & 255;
            if (magic == GZIPInputStream.GZIP_MAGIC) {
                gzip = true;
            }
        }

        if (read != 0) {
            stream.unread(header, 0, read);
        }

        return gzip;
    }

    /**
     * This runs after the level data is saved, so the config file is written on the same saves.
     */
    @Inject(at = @At("RETURN"), method = "saveLevelData")
    private void save(CallbackInfo ci) {
        this.randomItems$save(this.registryAccess());
    }
}
