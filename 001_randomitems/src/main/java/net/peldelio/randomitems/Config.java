/*
 * Defines the settings for the random-item feature and the operations that read and change them: a
 * maximum time, a special-item chance, a boss-bar color, a title color, two feature toggles, a
 * UUID-keyed map of special item stacks, a progress bar, a timer, and save/load against a registry
 * provider. The two default methods convert the special-item map to and from an NBT compound
 * stored under "special_items", using each UUID's string form as the key. These give implementers
 * the persistence step for that map.
 */
package net.peldelio.randomitems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.item.ItemStack;

public interface Config {
    int randomItems$getMaxTime();

    void randomItems$setMaxTime(int maxTime);

    int randomItems$getSpecialItemChance();

    void randomItems$setSpecialItemChance(int chance);

    BossEvent.BossBarColor randomItems$getBarColor();

    void randomItems$setBarColor(BossEvent.BossBarColor color);

    int randomItems$getNameColor();

    void randomItems$setNameColor(int nameColor);

    boolean randomItems$processItems();

    void randomItems$setProcessItems(boolean processItems);

    boolean randomItems$useSpecialOperatorBlocks();

    void randomItems$setSpecialOperatorBlocks(boolean useSpecialOperatorBlocks);

    Map<UUID, ItemStack> randomItems$getSpecialItems();

    void randomItems$addSpecialItem(UUID uuid, ItemStack stack);

    void randomItems$removeSpecialItem(UUID uuid);

    /**
     * Reads the "special_items" compound and builds a new HashMap from it; if the compound is
     * absent, the result is an empty map. Each key goes through UUID.fromString, which throws
     * IllegalArgumentException on a malformed key. Each value is decoded with the optional-stack
     * codec through registry-aware NBT ops. A value that fails to decode becomes ItemStack.EMPTY
     * rather than being skipped.
     */
    default Map<UUID, ItemStack> randomItems$readSpecialItems(CompoundTag tag, HolderLookup.Provider registries) {
        Map<UUID, ItemStack> specialItems = new HashMap<>();
        CompoundTag items = tag.getCompoundOrEmpty("special_items");
        for (String key : items.keySet()) {
            specialItems.put(UUID.fromString(key), items.read(key, ItemStack.OPTIONAL_CODEC, RegistryOps.create(NbtOps.INSTANCE, registries)).orElse(ItemStack.EMPTY));
        }
        return specialItems;
    }

    /**
     * Mirrors the read method by storing each entry under its UUID string. The new compound
     * replaces any existing "special_items" tag, so entries missing from the map are dropped. An
     * empty map writes an empty compound.
     */
    default void randomItems$writeSpecialItems(CompoundTag tag, Map<UUID, ItemStack> specialItems, HolderLookup.Provider registries) {
        CompoundTag items = new CompoundTag();
        for (Map.Entry<UUID, ItemStack> entry : specialItems.entrySet()) {
            items.store(entry.getKey().toString(), ItemStack.OPTIONAL_CODEC, RegistryOps.create(NbtOps.INSTANCE, registries), entry.getValue());
        }
        tag.put("special_items", items);
    }

    ServerBossEvent randomItems$getProgressBar();

    int randomItems$getTimer();

    void randomItems$setTimer(int timer);

    void randomItems$save(HolderLookup.Provider registries);

    void randomItems$load(HolderLookup.Provider registries);
}
