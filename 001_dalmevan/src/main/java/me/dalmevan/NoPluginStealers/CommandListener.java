/*
 * Cancels a player's command before it runs when it matches an entry in the shared Blocked-cmds
 * list, then sends the configured prefix and message. An entry "name all" blocks that command with
 * any arguments; any other entry must equal the whole typed command, ignoring case.
 */
package me.dalmevan.NoPluginStealers;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;

public class CommandListener
  implements Listener
{
  Plugin plugin;

  public CommandListener(Plugin main)
  {
    this.plugin = main;
  }
  @EventHandler
  public void onCommand1(PlayerCommandPreprocessEvent e) {
    Player p = e.getPlayer();
    String[] st = e.getMessage().split(" ");
    for (String s : config.cfg.getStringList("Blocked-cmds"))
    {
      // A player with the bypass permission skips every entry, so nothing is blocked for them.
      if (p.hasPermission("NoPluginStealers.bypass"))
        continue;
      // Entry "pl all" with message "/PL foo": the first word minus its leading character is "PL",
      // which matches "pl" ignoring case, so the command is blocked whatever follows.
      if ((s.split(" ").length == 2) && (s.split(" ")[0].equalsIgnoreCase(e.getMessage().split(" ")[0].substring(1))) && (s.split(" ")[1].equalsIgnoreCase("all"))) {
        // The key uses the lowercased command name, the same form /nps add stores, so a missing
        // key falls back to the default text.
        String s2 = config.cfg.getString("CmdMessage." + st[0].substring(1).toLowerCase() + " all", "&6You are not allowed to use this command.");

        String s3 = config.cfg.getString("CmdMessage.prefix");
        s3 = ChatColor.translateAlternateColorCodes('&', s3);
        s2 = ChatColor.translateAlternateColorCodes('&', s2);

        p.sendMessage(s3 + " " + s2);
        e.setCancelled(true);
        // Stops at the first match so the player gets only one message.
        break;
      }if (s.equalsIgnoreCase(e.getMessage().toLowerCase().substring(1))) {
        String s2 = config.cfg.getString("CmdMessage." + s, "&6You are not allowed to use this command.");
        String s3 = config.cfg.getString("CmdMessage.prefix");
        s3 = ChatColor.translateAlternateColorCodes('&', s3);
        s2 = ChatColor.translateAlternateColorCodes('&', s2);
        p.sendMessage(s3 + " " + s2);
        e.setCancelled(true);
        break;
      }
    }
  }
}
