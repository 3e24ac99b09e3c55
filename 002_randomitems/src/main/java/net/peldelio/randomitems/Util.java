/*
 * Static helpers: getRandom returns a uniformly chosen element and throws on an empty list, while
 * shuffle reorders the list in place.
 */
package net.peldelio.randomitems;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class Util {
    public static <T> T getRandom(List<T> list, Random random) {
        return list.get(random.nextInt(list.size()));
    }

    public static void shuffle(List<?> list, Random random) {
        Collections.shuffle(list, random);
    }
}
