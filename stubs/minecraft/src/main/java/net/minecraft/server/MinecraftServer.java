// Stand-in for Minecraft's MinecraftServer: one flat overworld, its players, commands and data; ticked by Main.
package net.minecraft.server;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.equipment.trim.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.level.storage.loot.LootTable;

public class MinecraftServer {
    static {
        Object[] bootstrap = {Items.AIR, Potions.WATER, SoundEvents.AMBIENT_CAVE, EntityTypes.BEE, Attributes.ARMOR, Enchantments.FIRE_ASPECT};
        // Registers a small fixed set of trim materials, trim patterns, goat horns, structures and
        // loot tables in code; Minecraft loads these from its data packs, with many more entries.
        for (String n : "iron gold diamond emerald redstone".split(" ")) BuiltInRegistries.TRIM_MATERIAL.register(n, new TrimMaterial());
        for (String n : "sentry dune coast wild ward".split(" ")) BuiltInRegistries.TRIM_PATTERN.register(n, new TrimPattern());
        for (String n : "ponder sing seek feel admire call yearn dream".split(" ")) BuiltInRegistries.INSTRUMENT.register(n + "_goat_horn", new Instrument());
        for (String s : "igloo snow_block 7 3 7,desert_well sandstone 5 4 5,ruined_portal obsidian 4 5 1,village_plains oak_planks 12 3 12,trail_ruins bricks 10 2 6".split(",")) {
            String[] a = s.split(" ");
            BuiltInRegistries.STRUCTURE.register(a[0], new Structure(BuiltInRegistries.BLOCK.getValue(Identifier.parse(a[1])), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])));
        }
        for (String s : ("chests/simple_dungeon bread iron_ingot saddle name_tag string bone,chests/village/village_weaponsmith iron_ingot diamond apple iron_pickaxe diamond_sword,"
                + "chests/abandoned_mineshaft coal gold_ingot bread iron_ingot,archaeology/desert_pyramid archer_pottery_sherd skull_pottery_sherd diamond emerald,"
                + "pots/trial_chambers/corridor emerald diamond arrow feather").split(",")) {
            List<String> a = List.of(s.split(" "));
            BuiltInRegistries.LOOT_TABLE.register(a.get(0), new LootTable(a.subList(1, a.size())));
        }
    }

    private final LevelStorageSource.LevelStorageAccess storage;
    private final PrimaryLevelData worldData = new PrimaryLevelData("world", FeatureFlagSet.VANILLA);
    private final RegistryAccess.Frozen registries = new RegistryAccess.Frozen() {
    };
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager = new RecipeManager();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder(registries);
    private final Commands commands = new Commands(Commands.CommandSelection.DEDICATED, new CommandBuildContext());
    public final StructureTemplateManager structureTemplates = new StructureTemplateManager();
    public final StructureManager structures = new StructureManager();
    private ServerLevel overworld;
    private int tickCount;

    public MinecraftServer(Path worldDir) {
        storage = new LevelStorageSource.LevelStorageAccess(worldDir);
    }

    protected void loadLevel() {
        Holder<DimensionType> type = new Holder.Reference<>(new ResourceKey<>(Identifier.withDefaultNamespace("dimension_type"), Identifier.withDefaultNamespace("overworld")), new DimensionType(-64, 384));
        overworld = new ServerLevel(this, Runnable::run, storage, worldData, Level.OVERWORLD, new LevelStem(type, new ChunkGenerator()), false, 0, List.of(), true);
    }

    /**
     * hasTimeLeft is ignored, unlike Minecraft, which uses it to run queued work in the spare time
     * of a tick.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        overworld.tick();
        // This autosave writes only level data; Minecraft's autosave also writes chunks and
        // players.
        if (tickCount % 6000 == 0) overworld.saveLevelData();
    }

    public int getTickCount() {
        return tickCount;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getPlayerCount() {
        return playerList.getPlayers().size();
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public RegistryAccess.Frozen registryAccess() {
        return registries;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }
}
