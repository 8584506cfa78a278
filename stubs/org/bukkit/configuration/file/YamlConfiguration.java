// Bukkit stand-in: a configuration kept in a YAML file, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {
    private String header;
    private boolean copyDefaults;

    public YamlConfiguration options() {
        return this;
    }

    public YamlConfiguration header(String header) {
        this.header = header;
        return this;
    }

    public YamlConfiguration copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }

    // A file that cannot be read gives an empty configuration, and the reason is printed.
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            Object data = new Yaml().load(Files.readString(file.toPath()));
            if (data instanceof Map) read((Map<?, ?>) data, config);
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    private static void read(Map<?, ?> map, ConfigurationSection section) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) read((Map<?, ?>) entry.getValue(), section.createSection(key));
            else section.set(key, entry.getValue());
        }
    }

    // With copyDefaults(true) the defaults are written too; the header comes first as comment lines.
    public void save(File file) throws IOException {
        // Defaults join the values only on save, so until then getKeys leaves them out; in Bukkit,
        // getKeys already lists them whenever copyDefaults is on.
        if (copyDefaults) writeDefaults();
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Map<String, Object> map = write(this);
        String text = map.isEmpty() ? "" : new Yaml(dumperOptions).dump(map);
        if (header != null) text = "# " + header.replace("\n", "\n# ") + "\n\n" + text;
        // Missing parent folders are not created here, as Bukkit's save creates them.
        Files.writeString(file.toPath(), text);
    }

    private static Map<String, Object> write(ConfigurationSection section) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            map.put(key, value instanceof ConfigurationSection ? write((ConfigurationSection) value) : value);
        }
        return map;
    }
}
