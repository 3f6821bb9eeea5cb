/*
 * Holds the plugin's one shared YAML configuration, loaded from
 * plugins/NoPluginStealers/config.yml when the class is first used, and read and changed by the
 * listener and the command handler. Constructing it writes the default header, messages, prefix
 * and blocked list, saves them to that file and loads them back into the same object.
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

public class config
{
  /**
   * Static, so every class reads the same in-memory settings; reloads and edits change this
   * object's contents rather than replacing it.
   */
  public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(File());

  public config()
  {
    cfg.options().header("//If you write in Blocked-Cmds\n//command all the whole command is blocked\nFor commands which are completely blocked with <command> all in Blocked-cmds\nare set up with the commandname in the\nCmd-Message\nExample: Command: hack all Cmd-Message: hack");

    // Dots separate sections, so these keys sit under the CmdMessage section with names such as
    // "pl all".
    cfg.set("CmdMessage.? all", "&6You are not allowed to use this command.");
    cfg.set("CmdMessage.plugins all", "&6You are not allowed to use this command.");
    cfg.set("CmdMessage.pl all", "&6You are not allowed to use this command.");
    cfg.set("CmdMessage.version all", "&6You are not allowed to use this command.");
    cfg.set("CmdMessage.prefix", "&7[&cNoPluginStealers&7]&r");

    // Each "name all" entry here needs a matching "CmdMessage.name all" key above, or the listener
    // shows its default message.
    List list = new ArrayList();
    list.add("? all");
    list.add("plugins all");
    list.add("pl all");
    list.add("version all");
    cfg.set("Blocked-cmds", list);
    try {
      // Saving first means the load that follows reads back exactly these defaults.
      cfg.save(File());
    } catch (IOException e) {
      e.printStackTrace();
    }
    try {
      cfg.load(File());
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (InvalidConfigurationException e) {
      e.printStackTrace();
    }
  }
  /**
   * Relative path, resolved against the server's working directory.
   */
  public static File File() {
    return new File("plugins/NoPluginStealers", "config.yml");
  }
}
