// Stand-in for Paper's SuspiciousStewEffects component (its own builder).
package io.papermc.paper.datacomponent.item;

import io.papermc.paper.potion.SuspiciousEffectEntry;
import java.util.ArrayList;
import java.util.List;

public record SuspiciousStewEffects(List<SuspiciousEffectEntry> effects) {
    public static SuspiciousStewEffects suspiciousStewEffects() {
        return new SuspiciousStewEffects(new ArrayList<>());
    }

    /**
     * Changes this record's list in place, unlike Paper's separate Builder.
     */
    public SuspiciousStewEffects add(SuspiciousEffectEntry entry) {
        effects.add(entry);
        return this;
    }

    public SuspiciousStewEffects build() {
        return this;
    }
}
