// Stand-in for Paper's OminousBottleAmplifier component.
package io.papermc.paper.datacomponent.item;

public record OminousBottleAmplifier(int amplifier) {
    public static OminousBottleAmplifier amplifier(int amplifier) {
        return new OminousBottleAmplifier(amplifier);
    }
}
