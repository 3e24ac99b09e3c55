// Stand-in for Minecraft's Tool component.
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.block.Block;

public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock, boolean canDestroyBlocksInCreative) {
    public record Rule(HolderSet<Block> blocks, Optional<Float> speed, Optional<Boolean> correctForDrops) {
    }
}
