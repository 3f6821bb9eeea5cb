// Stand-in for the Bukkit API: a configuration read from and written to a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

  /** An empty configuration when the file is missing or unreadable. */
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    try {
      config.load(file);
    } catch (FileNotFoundException e) {
      // a first start: nothing saved yet
    } catch (IOException | InvalidConfigurationException e) {
      // Prints the stack trace to standard error, unlike Bukkit, which logs a severe message
      // through the server logger.
      e.printStackTrace();
    }
    return config;
  }

  @Override
  public void save(File file) throws IOException {
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    StringBuilder text = new StringBuilder();
    if (header != null) {
      for (String line : header.split("\n")) {
        text.append("# ").append(line).append('\n');
      }
      text.append('\n');
    }
    if (!map.isEmpty()) {
      text.append(new Yaml(options).dump(plain(this)));
    }
    file.getAbsoluteFile().getParentFile().mkdirs();
    Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
  }

  @Override
  public void load(File file) throws IOException, InvalidConfigurationException {
    if (!file.isFile()) {
      throw new FileNotFoundException(file.getPath());
    }
    String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
    Object root;
    try {
      root = new Yaml().load(text);
    } catch (YAMLException e) {
      throw new InvalidConfigurationException("Invalid YAML in " + file, e);
    }
    if (root != null && !(root instanceof Map)) {
      throw new InvalidConfigurationException("Top level is not a map in " + file, null);
    }
    map.clear();
    fill(this, root == null ? Map.of() : (Map<?, ?>) root);
    List<String> head = new ArrayList<>();
    for (String line : text.split("\n")) {
      if (!line.startsWith("#")) {
        break;
      }
      head.add(line.replaceFirst("^# ?", ""));
    }
    if (!head.isEmpty()) {
      header = String.join("\n", head);
    }
  }

  private static void fill(ConfigurationSection section, Map<?, ?> values) {
    values.forEach((key, value) -> {
      if (value instanceof Map<?, ?> child) {
        ConfigurationSection sub = new ConfigurationSection();
        fill(sub, child);
        section.set(String.valueOf(key), sub);
      } else {
        section.set(String.valueOf(key), value);
      }
    });
  }

  private static Map<String, Object> plain(ConfigurationSection section) {
    Map<String, Object> out = new LinkedHashMap<>();
    for (String key : section.getKeys(false)) {
      Object value = section.get(key);
      out.put(key, value instanceof ConfigurationSection child ? plain(child) : value);
    }
    return out;
  }
}
