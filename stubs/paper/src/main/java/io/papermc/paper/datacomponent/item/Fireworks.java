// Stand-in for Paper's Fireworks component.
package io.papermc.paper.datacomponent.item;

import java.util.List;
import org.bukkit.FireworkEffect;

public record Fireworks(List<FireworkEffect> effects, int flightDuration) {
    public static Fireworks fireworks(List<FireworkEffect> effects, int flightDuration) {
        return new Fireworks(effects, flightDuration);
    }
}
