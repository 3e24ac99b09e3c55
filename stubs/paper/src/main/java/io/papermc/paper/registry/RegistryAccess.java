// Stand-in for Paper's RegistryAccess: finds a registry by its key.
package io.papermc.paper.registry;

import org.bukkit.Keyed;
import org.bukkit.Registry;

public final class RegistryAccess {
    public static RegistryAccess registryAccess() {
        return new RegistryAccess();
    }

    @SuppressWarnings("unchecked")
    public <T extends Keyed> Registry<T> getRegistry(RegistryKey<T> key) {
        return (Registry<T>) Registry.BY_TYPE.get(key.type());
    }
}
