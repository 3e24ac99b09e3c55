// Stand-in for Paper's Tool component (its own builder).
package io.papermc.paper.datacomponent.item;

import io.papermc.paper.registry.tag.Tag;
import java.util.ArrayList;
import java.util.List;
import net.kyori.adventure.util.TriState;
import org.bukkit.block.BlockType;

public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock, boolean canDestroyBlocksInCreative) {
    public static Tool tool() {
        return new Tool(new ArrayList<>(), 1, 1, true);
    }

    public static Rule rule(Tag<BlockType> blocks, Float speed, TriState correctForDrops) {
        return new Rule(blocks, speed, correctForDrops);
    }

    public Tool addRule(Rule rule) {
        rules.add(rule);
        return this;
    }

    /**
     * Returns a copy that shares the rules list, unlike Paper's builder, which changes itself, so
     * the result must be kept.
     */
    public Tool defaultMiningSpeed(float speed) {
        return new Tool(rules, speed, damagePerBlock, canDestroyBlocksInCreative);
    }

    public Tool damagePerBlock(int damage) {
        return new Tool(rules, defaultMiningSpeed, damage, canDestroyBlocksInCreative);
    }

    public Tool canDestroyBlocksInCreative(boolean can) {
        return new Tool(rules, defaultMiningSpeed, damagePerBlock, can);
    }

    public record Rule(Tag<BlockType> blocks, Float speed, TriState correctForDrops) {
    }
}
