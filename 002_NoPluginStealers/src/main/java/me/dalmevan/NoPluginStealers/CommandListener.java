/*
 * Stops players lacking the bypass permission from running configured commands: it cancels the
 * command and replies with the configured prefix and message, both colour-translated. The blocked
 * list is copied once from the shared config when the listener is built. The message and prefix
 * are read again on each command.
 */
package me.dalmevan.NoPluginStealers;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;

public class CommandListener implements Listener {
  Plugin plugin;
  List<String> list = config.cfg.getStringList("Blocked-cmds");

  public CommandListener(Plugin main) {
    this.plugin = main;
  }

  @EventHandler
  public void onCommand1(PlayerCommandPreprocessEvent e) {

    Player p = e.getPlayer();

    final String[] parts = e.getMessage().split(" ");
    if (!p.hasPermission("NoPluginStealers.bypass")) {

      for (String blocked : list) {


        // substring(1) drops the leading slash. So "/PL x" gives "PL", which matches "pl" ignoring
        // case and looks up the message under the key "pl".
        if (blocked.equalsIgnoreCase(parts[0].substring(1))) {
          String message = config.cfg.getString(parts[0].substring(1).toLowerCase(), "&6You are not allowed to do this command."); /*get the Msg for Cmd*/
          String prefix = config.cfg.getString("prefix");
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + " " + ChatColor.translateAlternateColorCodes('&', message));
          e.setCancelled(true);
        }

      }
    }
  }

}
