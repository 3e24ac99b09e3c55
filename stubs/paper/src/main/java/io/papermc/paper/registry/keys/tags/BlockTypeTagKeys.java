// Stand-in for Paper's BlockTypeTagKeys: the block tags the project names.
package io.papermc.paper.registry.keys.tags;

import io.papermc.paper.registry.tag.TagKey;
import net.kyori.adventure.key.Key;
import org.bukkit.block.BlockType;

public final class BlockTypeTagKeys {
    public static final TagKey<BlockType> MINEABLE_PICKAXE = of("mineable/pickaxe"), MINEABLE_AXE = of("mineable/axe"), MINEABLE_SHOVEL = of("mineable/shovel"), MINEABLE_HOE = of("mineable/hoe");

    private static TagKey<BlockType> of(String key) {
        return new TagKey<>(Key.key(key));
    }
}
