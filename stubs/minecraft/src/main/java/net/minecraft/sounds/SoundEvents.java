// Stand-in for Minecraft's sound events: the one the project names and some ordinary ones.
package net.minecraft.sounds;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class SoundEvents {
    public static final Holder.Reference<SoundEvent> AMBIENT_CAVE = register("ambient.cave");

    static {
        for (String name : "block.note_block.harp entity.zombie.ambient entity.goat.screaming.ambient entity.creeper.primed block.bell.use".split(" ")) register(name);
    }

    private static Holder.Reference<SoundEvent> register(String name) {
        return (Holder.Reference<SoundEvent>) BuiltInRegistries.SOUND_EVENT.wrapAsHolder(BuiltInRegistries.SOUND_EVENT.register(name, new SoundEvent()));
    }
}
