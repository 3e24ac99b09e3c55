// Stand-in for Bukkit's ConfigurationSerializable: written to YAML as a map tagged "==" with its class.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
