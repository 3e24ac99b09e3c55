// Stand-in for Paper's SulfurCubeContent component.
package io.papermc.paper.datacomponent.item;

import org.bukkit.inventory.ItemStack;

public record SulfurCubeContent(ItemStack content) {
    public static SulfurCubeContent sulfurCubeContent(ItemStack content) {
        return new SulfurCubeContent(content);
    }
}
