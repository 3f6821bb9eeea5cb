// Stand-in for the Bukkit API: a command of a plug-in's plugin.yml, run by the plug-in unless another executor is set.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
  private CommandExecutor executor;

  public PluginCommand(String name, Plugin owner) {
    super(name);
    executor = owner;
  }

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor;
  }

  /**
   * Calls the executor directly; Bukkit's PluginCommand first tests the command's permission and
   * sends its usage text when the executor returns false.
   */
  public boolean execute(CommandSender sender, String label, String[] args) {
    return executor.onCommand(sender, this, label, args);
  }
}
