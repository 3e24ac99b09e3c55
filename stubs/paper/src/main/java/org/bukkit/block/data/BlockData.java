// Stand-in for Bukkit's BlockData: a block state, here just its type.
package org.bukkit.block.data;

import org.bukkit.Material;

public record BlockData(Material getMaterial) {
}
