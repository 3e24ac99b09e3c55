// Stand-in for Paper's ItemAttributeModifiers component (its own builder).
package io.papermc.paper.datacomponent.item;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static ItemAttributeModifiers itemAttributes() {
        return new ItemAttributeModifiers(new ArrayList<>());
    }

    /**
     * Paper adds through a separate Builder; here addModifier changes this record's list directly.
     */
    public ItemAttributeModifiers addModifier(Attribute attribute, AttributeModifier modifier) {
        modifiers.add(new Entry(attribute, modifier));
        return this;
    }

    public record Entry(Attribute attribute, AttributeModifier modifier) {
    }
}
