// Stand-in for Minecraft's Instrument (goat horn sounds).
package net.minecraft.world.item;

public class Instrument {
}
