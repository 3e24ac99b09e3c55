// Stand-in for Bukkit's ConfigurationSection: values by key, falling back to defaults where Bukkit does.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationSection {
    public final Map<String, Object> map = new LinkedHashMap<>();
    protected ConfigurationSection defaults;

    /**
     * The whole path is looked up as one key, whereas Bukkit splits a path at dots and walks the
     * nested sections.
     */
    public Object get(String path) {
        Object v = map.get(path);
        return v != null || defaults == null ? v : defaults.get(path);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public void set(String path, Object value) {
        if (value == null) map.remove(path);
        else map.put(path, value);
    }

    public int getInt(String path, int def) {
        return map.get(path) instanceof Number n ? n.intValue() : def;
    }

    public String getString(String path, String def) {
        Object v = map.get(path);
        return v != null ? v.toString() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return map.get(path) instanceof Boolean b ? b : def;
    }

    public List<?> getList(String path, List<?> def) {
        return map.get(path) instanceof List<?> l ? l : def;
    }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((k, v) -> {
            values.put(k, v);
            if (deep && v instanceof ConfigurationSection s) s.getValues(true).forEach((k2, v2) -> values.put(k + "." + k2, v2));
        });
        return values;
    }
}
