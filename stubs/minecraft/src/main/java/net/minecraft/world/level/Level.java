// Stand-in for Minecraft's Level: flat ground (stone below y 64, air above) with the changed blocks, block entities, their tickers and entities.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.WritableLevelData;
import net.minecraft.world.phys.AABB;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Level implements WorldGenLevel {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registries;
    private final DimensionType type;
    private final RandomSource random = new RandomSource();
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker> tickers = new LinkedHashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    // Only the dimension, registries and type are kept; every other argument is ignored.
    protected Level(WritableLevelData levelData, ResourceKey<Level> dimension, RegistryAccess registries, Holder<DimensionType> type, boolean isClientSide, boolean isDebug, long biomeZoomSeed, int maxChainedNeighborUpdates) {
        this.dimension = dimension;
        this.registries = registries;
        this.type = type.value();
    }

    public abstract FeatureFlagSet enabledFeatures();

    public RegistryAccess registryAccess() {
        return registries;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public RandomSource getRandom() {
        return random;
    }

    public int getMinY() {
        return type.minY();
    }

    public int getMaxY() {
        return type.minY() + type.height() - 1;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, ground(pos));
    }

    public static BlockState ground(BlockPos pos) {
        return (pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    // Flags are ignored and true always comes back, while Minecraft returns false outside the
    // build height or when nothing changes.
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        tickers.remove(pos);
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity blockEntity = block.newBlockEntity(pos, state);
            blockEntities.put(pos, blockEntity);
            BlockEntityTicker ticker = block.getTicker(this, state, (BlockEntityType) blockEntity.getType());
            if (ticker != null) tickers.put(pos, ticker);
        }
        return true;
    }

    // The drop is one stack of the block's own item, not a loot table roll as in Minecraft.
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity by) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop && state.getBlock().item != null) addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, new ItemStack(state.getBlock().item)));
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    // Tests each entity's position, where Minecraft tests the entity's bounding box against the
    // box.
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return (List<T>) entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved() && box.contains(e.position())).toList();
    }

    public void tick() {
        for (Map.Entry<BlockPos, BlockEntityTicker> e : List.copyOf(tickers.entrySet())) {
            if (tickers.get(e.getKey()) == e.getValue()) e.getValue().tick(this, e.getKey(), getBlockState(e.getKey()), blockEntities.get(e.getKey()));
        }
        entities.removeIf(Entity::isRemoved);
    }
}
