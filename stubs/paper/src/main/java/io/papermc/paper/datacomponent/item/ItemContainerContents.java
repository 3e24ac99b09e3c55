// Stand-in for Paper's ItemContainerContents component.
package io.papermc.paper.datacomponent.item;

import java.util.List;
import org.bukkit.inventory.ItemStack;

public record ItemContainerContents(List<ItemStack> contents) {
    public static ItemContainerContents containerContents(List<ItemStack> contents) {
        return new ItemContainerContents(contents);
    }
}
