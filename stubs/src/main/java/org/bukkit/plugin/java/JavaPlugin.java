// Stand-in for the Bukkit API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {
  private PluginDescriptionFile description;

  public void setDescription(PluginDescriptionFile description) {
    this.description = description;
  }

  public PluginDescriptionFile getDescription() {
    return description;
  }

  public PluginCommand getCommand(String name) {
    // Skips Bukkit's check that this plug-in owns the command, where Bukkit returns null.
    return Bukkit.getServer().getPluginCommand(name);
  }

  public void onEnable() {
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    return false;
  }
}
