// Stand-in for Minecraft's Permission: an operator level.
package net.minecraft.server.permissions;

public record Permission(int level) {
}
