// Stand-in for Bukkit's AttributeModifier.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlotGroup;

public record AttributeModifier(NamespacedKey key, double amount, Operation operation, EquipmentSlotGroup slotGroup) {
    /**
     * MULTIPLY_SCALAR_1, Bukkit's third operation, is missing here.
     */
    public enum Operation {
        ADD_NUMBER, ADD_SCALAR
    }
}
