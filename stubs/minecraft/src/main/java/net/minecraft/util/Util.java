// Stand-in for Minecraft's Util: random picks and shuffles.
package net.minecraft.util;

import java.util.*;

public class Util {
    public static <T> T getRandom(List<T> list, RandomSource random) {
        return list.get(random.nextInt(list.size()));
    }

    public static <T> T getRandom(T[] array, RandomSource random) {
        return array[random.nextInt(array.length)];
    }

    public static <T> void shuffle(List<T> list, RandomSource random) {
        Collections.shuffle(list, random);
    }
}
