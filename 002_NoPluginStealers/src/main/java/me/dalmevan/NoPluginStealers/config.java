/*
 * Holds the plugin's YAML configuration in one static field, which the listener and the command
 * handler share. It is loaded from plugins/NoPluginStealers/config.yml when the class first loads.
 * Constructing an instance writes the default messages, prefix and blocked-command list into that
 * object, saves them to the file, then reads the file back into the same object.
 */
package me.dalmevan.NoPluginStealers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class config {
  public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(File());

  public config() {
    // Each default message key is a lowercase command name without its slash, the same key the
    // listener builds for its lookup.
    cfg.set("?", "&6You are not allowed to do this command.");
    cfg.set("plugins", "&6You are not allowed to do this command.");
    cfg.set("pl", "&6You are not allowed to do this command.");
    cfg.set("version", "&6You are not allowed to do this command.");
    cfg.set("prefix", "&7[&cNoPluginStealers&7]&r");
    List list = new ArrayList<String>();
    list.add("?");
    list.add("plugins");
    list.add("pl");
    list.add("version");
    cfg.set("Blocked-cmds", list);

    try {
      cfg.save(File());
    } catch (IOException e2) {
      e2.printStackTrace();
    }
    //load config
    try {
      cfg.load(File());
    } catch (FileNotFoundException e1) {
      e1.printStackTrace();
    } catch (IOException e1) {
      e1.printStackTrace();
    } catch (InvalidConfigurationException e1) {
      e1.printStackTrace();
    }
  }


  public static File File() {
    return new File("plugins/NoPluginStealers", "config.yml");
  }

}
