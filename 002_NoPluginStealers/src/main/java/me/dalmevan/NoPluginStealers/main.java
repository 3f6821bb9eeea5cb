/*
 * Plugin entry point. On enable it writes the default config only when no config file exists, so
 * an edited file is kept, then registers the command listener. Its command handler prints a banner
 * for the bare command. For "reload" it reloads the shared configuration if the sender has
 * permission.
 */
package me.dalmevan.NoPluginStealers;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
  File file = new File("plugins/NoPluginStealers", "config.yml");

  public void onEnable() {
    if (!config.File().exists()) {
      new config();
    }
    
    Bukkit.getPluginManager().registerEvents(new CommandListener(this), this);
  }

  @Override
  public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
    if (cmd.getName().equalsIgnoreCase("nopluginstealers") && args.length == 0) {
      cs.sendMessage("§3§l=============================================");
      cs.sendMessage("§3§lNoPluginStealers");
      cs.sendMessage("§6§lVersion BETA 2.3 by exampleauthor");
      cs.sendMessage("§3§l=============================================");
      return true;
    } else if (args[0].equalsIgnoreCase("reload")) {
      if (cs.hasPermission("NoPluginStealers.reload")) {
        try {
          // Reloading refreshes the messages and prefix that the listener reads on each command.
          // It does not change the blocked list the listener copied when it was constructed.
          config.cfg.load(file);
          cs.sendMessage("§aThe Config was successful reloaded!");
        } catch (IOException | InvalidConfigurationException e) {
          e.printStackTrace();
        }
      } else {
        cs.sendMessage("§cYou dont have permissions to do that.");
      }
      return true;
    }
    // Any other argument does nothing, and returning true stops Bukkit from printing the usage
    // text.
    return true;
  }
}
