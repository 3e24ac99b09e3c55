// Stand-in for Minecraft's ResolvableProfile.
package net.minecraft.world.item.component;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Codec;
import net.minecraft.nbt.NbtCodec;

public record ResolvableProfile(GameProfile profile) {
    public static final Codec<ResolvableProfile> CODEC = new NbtCodec<>(ResolvableProfile.class);

    public static ResolvableProfile createResolved(GameProfile profile) {
        return new ResolvableProfile(profile);
    }
}
