// Stand-in for Minecraft's SuspiciousEffectHolder: blocks (flowers) that give suspicious stew its effect.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.component.SuspiciousStewEffects;

public interface SuspiciousEffectHolder {
    SuspiciousStewEffects getSuspiciousEffects();

    static List<SuspiciousEffectHolder> getAllEffectHolders() {
        return BuiltInRegistries.ITEM.stream().filter(i -> i instanceof BlockItem b && b.getBlock() instanceof SuspiciousEffectHolder).map(i -> (SuspiciousEffectHolder) ((BlockItem) i).getBlock()).toList();
    }
}
