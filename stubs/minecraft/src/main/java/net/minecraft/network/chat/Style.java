// Stand-in for Minecraft's text Style: colour and italics.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Minecraft's Style also holds bold, fonts and click events.
 */
public record Style(Integer color, Boolean italic) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(int color) {
        return new Style(color, italic);
    }

    public Style withColor(ChatFormatting color) {
        return withColor(color.getColor());
    }

    public Style withItalic(boolean italic) {
        return new Style(color, italic);
    }
}
