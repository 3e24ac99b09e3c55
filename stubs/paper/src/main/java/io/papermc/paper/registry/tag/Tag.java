// Stand-in for Paper's Tag: a tag key with the entries it holds.
package io.papermc.paper.registry.tag;

import java.util.Collection;
import org.bukkit.Keyed;
import org.bukkit.Registry;

public record Tag<T extends Keyed>(TagKey<T> tagKey, Collection<T> values) {
    public Collection<T> resolve(Registry<T> registry) {
        return values;
    }
}
