// Stand-in for the Bukkit API: a configuration kept in a file, with a header written as comment lines.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends ConfigurationSection {
  protected String header;

  public class Options {
    public Options header(String value) {
      header = value;
      return this;
    }
  }

  public Options options() {
    return new Options();
  }

  public abstract void save(File file) throws IOException;

  public abstract void load(File file) throws IOException, InvalidConfigurationException;
}
