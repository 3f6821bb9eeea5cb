/*
 * Checks each player command before it runs and cancels it when it matches Manager's block list,
 * sending the command's own message from CmdMessages or Manager.DEFAULTMSG. No check is made for
 * players in a whitelisted world, for messages starting with "nps" or "nopluginstealers", or for
 * players with the general or per-command bypass permission. A namespaced command such as
 * "minecraft:ban" is tried first as typed and then without its prefix.
 */
package me.dalmevan.nopluginstealers.listener;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.dalmevan.nopluginstealers.saving.Manager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class LPlayerCommandPreprocessEvent implements Listener
{
	@EventHandler
	public void onProcess( PlayerCommandPreprocessEvent e)
	{
		Player p=e.getPlayer();
		
		if( Manager.isWorldWhitelisted(p.getWorld().getName()))//Player is in a whitelisted world
		{
			return;
		}
		
		String msg=e.getMessage();
		// Drops the leading slash of the command message.
		msg=msg.substring(1);
		// Collapses runs of spaces, e.g. "ban   bad" becomes "ban bad", the single-space form the
		// block entries use.
		msg=msg.trim().replaceAll(" +", " ");
		
		if( msg.startsWith("nps") || msg.startsWith("nopluginstealers"))
		{
			return;
		}
		
		// The per-command bypass node swaps spaces for dots, e.g. "ban bad" gives
		// NoPluginStealers.bypass.ban.bad.
		String perm = msg;
		
		if (perm.contains(" "))
		{
			perm = perm.replaceAll(" ", ".");
		}

		if( p.hasPermission( "NoPluginStealers.bypass") || p.hasPermission("NoPluginStealers.bypass."+perm) )
		{
			return;
		}
		
		if( blockIfListed( p, msg))
		{
			e.setCancelled(true);
			return;
		}
		
		// A colon counts as a namespace only before the first space, so "say a:b" is not stripped
		// while "minecraft:ban bad" is checked again as "ban bad".
		int colon = msg.indexOf(':');
		int space = msg.indexOf(' ');
		if( colon >= 0 && ( space < 0 || colon < space))
		{
			String local = msg.substring(colon + 1);
			if( ! local.isEmpty() && blockIfListed( p, local))
			{
				e.setCancelled(true);
			}
		}
	}
	
	/**
	 * Returns true after sending the block message. With arguments, the command is checked for a
	 * whole-command block or an argument block with exactly those words; without arguments, for a
	 * name-only or whole-command block. The message lookup uses the command as typed, and that map
	 * is case-sensitive.
	 */
	private boolean blockIfListed( Player p, String msg)
	{
		if( msg.contains( " "))
		{
			final String[] splitted = msg.split(" ");
			final String cmd = splitted[0];
			final List<String> argList = Arrays.stream(splitted, 1, splitted.length).collect(Collectors.toList());
			final String[] args = argList.toArray(new String[argList.size()]);
			
			//has Argument-Block for this cmd
			if( Manager.checkIfArgsBlocked( cmd, args))
			{
				String cmdMessage = Manager.getCmdMessage(cmd);
				
				if( cmdMessage != null)
				{
					p.sendMessage( cmdMessage);
				}
				else
				{
					p.sendMessage(Manager.DEFAULTMSG);
				}
				return true;
			}
			
		}
		else//No argument is written in it
		{
			//has only Command-Block
			if( Manager.checkIfOnlyCmdIsBlocked( msg) || Manager.checkIfCompletelyBlocked(msg))
			{
				String cmdMessage = Manager.getCmdMessage(msg);
				
				if( cmdMessage != null)
				{
					p.sendMessage( cmdMessage);
				}
				else
				{
					p.sendMessage(Manager.DEFAULTMSG);
				}
				return true;
			}
		}
		return false;
	}
}
