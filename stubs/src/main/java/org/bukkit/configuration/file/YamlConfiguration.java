// Stand-in for the Paper API: a configuration read from and written to YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /**
     * A missing, empty or unreadable file gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try {
            // Malformed YAML throws SnakeYAML's unchecked exception out of this method; Paper logs
            // it and returns the empty configuration.
            if (file.isFile() && new Yaml().load(Files.readString(file.toPath())) instanceof Map<?, ?> map) {
                read(configuration, map);
            }
        } catch (IOException ignored) {
            // Left empty, as a server does after logging it.
        }
        return configuration;
    }

    private static void read(ConfigurationSection section, Map<?, ?> map) {
        map.forEach((key, value) -> {
            if (value instanceof Map<?, ?> child) {
                ConfigurationSection childSection = new ConfigurationSection();
                read(childSection, child);
                section.set(key.toString(), childSection);
            } else {
                section.set(key.toString(), value);
            }
        });
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            map.put(key, value instanceof ConfigurationSection child ? toMap(child) : value);
        }
        return map;
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Missing parent folders make this throw; Paper's save creates them first.
        Files.writeString(file.toPath(), new Yaml(options).dump(toMap(this)));
    }
}
