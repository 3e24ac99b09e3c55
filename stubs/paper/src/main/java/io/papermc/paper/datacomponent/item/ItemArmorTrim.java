// Stand-in for Paper's ItemArmorTrim component.
package io.papermc.paper.datacomponent.item;

import org.bukkit.inventory.meta.trim.ArmorTrim;

public record ItemArmorTrim(ArmorTrim armorTrim) {
    public static ItemArmorTrim itemArmorTrim(ArmorTrim armorTrim) {
        return new ItemArmorTrim(armorTrim);
    }

    /**
     * Paper's itemArmorTrim returns a Builder; here the record is its own builder.
     */
    public ItemArmorTrim build() {
        return this;
    }
}
