/*
 * Marks an object with a boolean flag that it stores itself.
 */
package net.peldelio.randomitems;

public interface SpecialHolder {
    void randomItems$setSpecial(boolean special);
}
