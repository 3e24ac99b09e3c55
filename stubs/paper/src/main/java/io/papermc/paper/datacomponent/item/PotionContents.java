// Stand-in for Paper's PotionContents component (its own builder).
package io.papermc.paper.datacomponent.item;

import org.bukkit.potion.PotionType;

public record PotionContents(PotionType potion) {
    public static PotionContents potionContents() {
        return new PotionContents(null);
    }

    public PotionContents potion(PotionType potion) {
        return new PotionContents(potion);
    }
}
