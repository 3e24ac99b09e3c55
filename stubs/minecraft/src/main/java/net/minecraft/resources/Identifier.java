// Stand-in for Minecraft's Identifier: a namespaced id.
package net.minecraft.resources;

import java.nio.file.Path;

public record Identifier(String getNamespace, String getPath) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    /**
     * Nothing is checked here, unlike Minecraft, which throws on characters not allowed in a
     * namespace or path.
     */
    public static Identifier parse(String id) {
        int i = id.indexOf(':');
        return i < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, i), id.substring(i + 1));
    }

    public Path resolveAgainst(Path dir) {
        return dir.resolve(getNamespace).resolve(getPath);
    }

    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
