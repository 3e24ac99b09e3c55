// Stand-in for Paper's TagKey: names a tag.
package io.papermc.paper.registry.tag;

import net.kyori.adventure.key.Key;

public record TagKey<T>(Key key) {
}
