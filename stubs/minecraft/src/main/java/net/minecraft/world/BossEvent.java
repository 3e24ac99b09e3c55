// Stand-in for Minecraft's BossEvent: a bar's title, colour and progress.
package net.minecraft.world;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.NbtCodec;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected BossBarColor color;
    protected float progress = 1;

    protected BossEvent(Component name, BossBarColor color) {
        this.name = name;
        this.color = color;
    }

    public Component getName() {
        return name;
    }

    public void setName(Component name) {
        this.name = name;
    }

    public BossBarColor getColor() {
        return color;
    }

    public void setColor(BossBarColor color) {
        this.color = color;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE;

        public static final Codec<BossBarColor> CODEC = new NbtCodec<>(BossBarColor.class);
    }

    /**
     * Holds only PROGRESS; Minecraft's BossBarOverlay also has the notched styles.
     */
    public enum BossBarOverlay { PROGRESS }
}
