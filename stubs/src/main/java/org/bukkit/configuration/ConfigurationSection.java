// Stand-in for the Bukkit API: a section of a configuration, whose dotted paths address nested sections.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
  protected final Map<String, Object> map = new LinkedHashMap<>();
  private ConfigurationSection defaults;

  private Object raw(String path) {
    int dot = path.indexOf('.');
    if (dot < 0) {
      return map.get(path);
    }
    Object child = map.get(path.substring(0, dot));
    return child instanceof ConfigurationSection section ? section.raw(path.substring(dot + 1)) : null;
  }

  public Object get(String path) {
    Object value = raw(path);
    return value == null && defaults != null ? defaults.get(path) : value;
  }

  /** Setting null removes the key. */
  public void set(String path, Object value) {
    int dot = path.indexOf('.');
    if (dot < 0) {
      if (value == null) {
        map.remove(path);
      } else {
        map.put(path, value);
      }
      return;
    }
    String key = path.substring(0, dot);
    if (!(map.get(key) instanceof ConfigurationSection)) {
      if (value == null) {
        return;
      }
      map.put(key, new ConfigurationSection());
    }
    ((ConfigurationSection) map.get(key)).set(path.substring(dot + 1), value);
  }

  public void addDefault(String path, Object value) {
    if (defaults == null) {
      defaults = new ConfigurationSection();
    }
    defaults.set(path, value);
  }

  public boolean isSet(String path) {
    return raw(path) != null;
  }

  public Set<String> getKeys(boolean deep) {
    Set<String> keys = new LinkedHashSet<>();
    map.forEach((key, value) -> {
      keys.add(key);
      if (deep && value instanceof ConfigurationSection section) {
        section.getKeys(true).forEach(sub -> keys.add(key + "." + sub));
      }
    });
    return keys;
  }

  public ConfigurationSection getConfigurationSection(String path) {
    return get(path) instanceof ConfigurationSection section ? section : null;
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public String getString(String path, String def) {
    // A value from addDefault wins over def here. Bukkit's getString(path, def) returns def for an
    // unset path and skips the defaults.
    String value = getString(path);
    return value == null ? def : value;
  }

  public int getInt(String path) {
    return get(path) instanceof Number number ? number.intValue() : 0;
  }

  public double getDouble(String path) {
    return get(path) instanceof Number number ? number.doubleValue() : 0;
  }

  /** A new list each call, empty when the path holds no list. */
  public List<String> getStringList(String path) {
    List<String> list = new ArrayList<>();
    if (get(path) instanceof List<?> values) {
      for (Object value : values) {
        // Character values are dropped here. Bukkit also turns them into strings.
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
          list.add(value.toString());
        }
      }
    }
    return list;
  }

  public List<Map<?, ?>> getMapList(String path) {
    List<Map<?, ?>> list = new ArrayList<>();
    if (get(path) instanceof List<?> values) {
      for (Object value : values) {
        if (value instanceof Map<?, ?> entry) {
          list.add(entry);
        }
      }
    }
    return list;
  }
}
