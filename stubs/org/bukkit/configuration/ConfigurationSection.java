// Bukkit stand-in: values under dotted paths, nested sections, and defaults that reads fall back to.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    /**
     * Defaults belong to the section they were added to, so a child fetched by
     * getConfigurationSection does not fall back to its parent's defaults. In Bukkit, every
     * section reads defaults from the root at its full path.
     */
    private ConfigurationSection defaults;

    public Object get(String path) {
        int dot = path.indexOf('.');
        Object value = values.get(dot < 0 ? path : path.substring(0, dot));
        if (dot >= 0) value = value instanceof ConfigurationSection child ? child.get(path.substring(dot + 1)) : null;
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    // A null value removes the path.
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0 && value == null) values.remove(path);
        else if (dot < 0) values.put(path, value);
        else if (values.get(path.substring(0, dot)) instanceof ConfigurationSection child) child.set(path.substring(dot + 1), value);
        else if (value != null) createSection(path.substring(0, dot)).set(path.substring(dot + 1), value);
    }

    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = new ConfigurationSection();
        set(path, section);
        return section;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    // A copy of the top level (deep is never true here).
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every item becomes text here, and a null item becomes "null"; Bukkit keeps only strings
        // and primitive wrappers.
        if (get(path) instanceof List<?> items) {
            for (Object item : items) list.add(String.valueOf(item));
        }
        return list;
    }

    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new ConfigurationSection();
        defaults.set(path, value);
    }

    // Writes into this section every default that has no value of its own.
    protected void writeDefaults() {
        if (defaults != null) merge(defaults, this);
    }

    private static void merge(ConfigurationSection from, ConfigurationSection to) {
        for (Map.Entry<String, Object> entry : from.values.entrySet()) {
            Object own = to.values.get(entry.getKey());
            if (!(entry.getValue() instanceof ConfigurationSection section)) {
                if (own == null) to.values.put(entry.getKey(), entry.getValue());
            } else if (own == null || own instanceof ConfigurationSection) {
                merge(section, own == null ? to.createSection(entry.getKey()) : (ConfigurationSection) own);
            }
        }
    }
}
