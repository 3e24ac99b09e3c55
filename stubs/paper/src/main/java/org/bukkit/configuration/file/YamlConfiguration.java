// Stand-in for Bukkit's YamlConfiguration, on SnakeYAML: serializable objects are maps tagged "==" with their class.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new YamlConfiguration();
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // A read error is rethrown here, whereas Bukkit's loadConfiguration logs it and
            // returns an empty configuration.
            throw new UncheckedIOException(e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        if (fromYaml(new Yaml().load(reader)) instanceof ConfigurationSection s) config.map.putAll(s.map);
        return config;
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(toYaml(this)));
    }

    @SuppressWarnings("unchecked")
    private static Object fromYaml(Object v) {
        if (v instanceof Map<?, ?> m) {
            if (m.containsKey("==")) {
                try {
                    // Only a full class name with a static deserialize(Map) method works here,
                    // whereas Bukkit also accepts registered aliases, a valueOf(Map) method or a
                    // Map constructor.
                    return Class.forName((String) m.get("==")).getMethod("deserialize", Map.class).invoke(null, (Map<String, Object>) m);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            ConfigurationSection s = new ConfigurationSection();
            m.forEach((k, x) -> s.map.put(k.toString(), fromYaml(x)));
            return s;
        }
        return v instanceof Collection<?> l ? l.stream().map(YamlConfiguration::fromYaml).toList() : v;
    }

    private static Object toYaml(Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (v instanceof ConfigurationSection s) v = s.map;
        if (v instanceof Map<?, ?> x) x.forEach((k, y) -> m.put(k.toString(), toYaml(y)));
        else if (v instanceof ConfigurationSerializable c) {
            m.put("==", c.getClass().getName());
            c.serialize().forEach((k, x) -> m.put(k, toYaml(x)));
        } else return v instanceof Collection<?> l ? l.stream().map(YamlConfiguration::toYaml).toList() : v;
        return m;
    }
}
