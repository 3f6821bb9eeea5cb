/*
 * Stops players without the NoPluginStealers.bypass permission from running /?, /plugins or /pl.
 * Three handlers each check every command before it runs, then send a gold refusal and cancel it.
 */
package me.dalmevan.NoPluginList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;

public class CommandListener implements Listener {
	
	Plugin plugin;
	 public CommandListener(Plugin main) {
		 plugin = main;
	 }
	 	
	 
	 @EventHandler
	public void onCommand1(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		// Splitting on spaces makes st[0] the command word with its slash, so "/PL x" gives "/PL",
		// and substring(1) yields "PL", which matches "pl" ignoring case.
		String[] st = e.getMessage().split(" ");
		
		if (!p.hasPermission("NoPluginStealers.bypass")) {
			if (st[0].substring(1).equalsIgnoreCase("?")) {
				p.sendMessage(ChatColor.GOLD + "You are not allowed to do this command.");
				// Cancelling keeps the server from running the command.
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p1 = e.getPlayer();
		String[] st = e.getMessage().split(" ");
		if (!p1.hasPermission("NoPluginStealers.bypass")) {
			if (st[0].substring(1).equalsIgnoreCase("plugins")) {
				p1.sendMessage(ChatColor.GOLD + "You are not allowed to do this command.");
				e.setCancelled(true);
			}
		}
	}
	 
	 @EventHandler
	 public void onCommand2(PlayerCommandPreprocessEvent e2) {
			Player p1 = e2.getPlayer();
			String[] st = e2.getMessage().split(" ");
			if (!p1.hasPermission("NoPluginStealers.bypass")) {
				// Only the exact word matches, so "/plx" passes.
				if (st[0].substring(1).equalsIgnoreCase("pl")) {
					p1.sendMessage(ChatColor.GOLD + "You are not allowed to do this command.");
					e2.setCancelled(true);
		
			}
		}
	 }
}
