// Stand-in for Paper's BundleContents component.
package io.papermc.paper.datacomponent.item;

import java.util.List;
import org.bukkit.inventory.ItemStack;

public record BundleContents(List<ItemStack> contents) {
    public static BundleContents bundleContents(List<ItemStack> contents) {
        return new BundleContents(contents);
    }
}
