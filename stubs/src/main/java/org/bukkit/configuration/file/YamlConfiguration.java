// Stand-in for Bukkit's YamlConfiguration: the calls bStats makes on its config file, handed on
// to SnakeYAML. Keys are flat; no sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
  private final Map<String, Object> values = new LinkedHashMap<>();
  private final Map<String, Object> defaults = new LinkedHashMap<>();
  private final YamlConfigurationOptions options = new YamlConfigurationOptions();

  /**
   * A missing or unreadable file gives an empty configuration.
   */
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    if (file.exists()) {
      try (Reader reader = new FileReader(file)) {
        Object data = new Yaml().load(reader);
        if (data instanceof Map<?, ?> map) {
          map.forEach((key, value) -> config.values.put(String.valueOf(key), value));
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return config;
  }

  public boolean isSet(String path) {
    return values.containsKey(path);
  }

  public void addDefault(String path, Object value) {
    defaults.put(path, value);
  }

  public YamlConfigurationOptions options() {
    return options;
  }

  /**
   * Writes the header as comment lines, then the values; with copyDefaults, unset defaults are
   * copied into the values first.
   */
  public void save(File file) throws IOException {
    if (options.copyDefaults) {
      defaults.forEach(values::putIfAbsent);
    }
    DumperOptions dumperOptions = new DumperOptions();
    dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), header + new Yaml(dumperOptions).dump(values));
  }

  public boolean getBoolean(String path, boolean def) {
    return values.get(path) instanceof Boolean value ? value : def;
  }

  /**
   * Unset keys give null here even when a default was added, unlike Bukkit, whose getString falls
   * back to that default.
   */
  public String getString(String path) {
    Object value = values.get(path);
    return value == null ? null : value.toString();
  }
}
