// Stand-in for Minecraft's FlowerBlock: a flower and the stew effect it gives.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.component.SuspiciousStewEffects;

public class FlowerBlock extends Block implements SuspiciousEffectHolder {
    private final SuspiciousStewEffects effects;

    /**
     * Registers the named effect and takes ticks, where Minecraft's takes a registered effect and
     * seconds.
     */
    public FlowerBlock(String effect, int duration) {
        effects = new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(BuiltInRegistries.MOB_EFFECT.register(effect, new MobEffect())), duration)));
    }

    public SuspiciousStewEffects getSuspiciousEffects() {
        return effects;
    }
}
