// Stand-in for Paper's PotDecorations component.
package io.papermc.paper.datacomponent.item;

import org.bukkit.inventory.ItemType;

public record PotDecorations(ItemType back, ItemType left, ItemType right, ItemType front) {
    public static PotDecorations potDecorations(ItemType back, ItemType left, ItemType right, ItemType front) {
        return new PotDecorations(back, left, right, front);
    }
}
