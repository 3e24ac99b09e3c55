// Stand-in for Minecraft's HolderSet: the entries of a tag.
package net.minecraft.core;

import java.util.*;
import net.minecraft.tags.TagKey;
import net.minecraft.util.*;

public record HolderSet<T>(TagKey<T> tag, List<Holder<T>> list) {
    public Optional<Holder<T>> getRandomElement(RandomSource random) {
        return list.isEmpty() ? Optional.empty() : Optional.of(Util.getRandom(list, random));
    }
}
