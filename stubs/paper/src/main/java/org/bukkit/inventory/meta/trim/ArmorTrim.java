// Stand-in for Bukkit's ArmorTrim.
package org.bukkit.inventory.meta.trim;

public record ArmorTrim(TrimMaterial material, TrimPattern pattern) {
}
