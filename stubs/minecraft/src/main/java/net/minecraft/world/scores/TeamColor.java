// Stand-in for Minecraft's team colours.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public enum TeamColor {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE;

    public int rgb() {
        return ChatFormatting.valueOf(name()).getColor();
    }
}
