// Stand-in for Minecraft's DyeColor: the sixteen dyes and their firework colours.
package net.minecraft.world.item;

public enum DyeColor {
    WHITE(0xF0F0F0), ORANGE(0xE07A30), MAGENTA(0xC050C8), LIGHT_BLUE(0x6890D8), YELLOW(0xE0D030), LIME(0x40C830), PINK(0xD890A8), GRAY(0x444444),
    LIGHT_GRAY(0xAAAAAA), CYAN(0x288898), PURPLE(0x7838B8), BLUE(0x283898), BROWN(0x583818), GREEN(0x386818), RED(0xB02828), BLACK(0x1E1E1E);

    private final int fireworkColor;

    DyeColor(int fireworkColor) {
        this.fireworkColor = fireworkColor;
    }

    public int getFireworkColor() {
        return fireworkColor;
    }
}
