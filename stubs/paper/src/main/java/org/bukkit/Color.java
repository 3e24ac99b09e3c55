// Stand-in for Bukkit's Color.
package org.bukkit;

public record Color(int asRGB) {
}
