/*
 * Handles the /nps command for players: with no arguments it shows the plugin's full name and
 * first listed author, "reload" rebuilds all state through Manager.load, "help" prints usage, and
 * "add", "remove" and "whitelist add/remove" edit the block list or world whitelist through
 * Manager, which changes memory and the config file together. Each sub-command checks its own
 * permission and does nothing, without a message, when it is missing. onCommand returns true on
 * every path, so Bukkit never prints the command's usage text.
 */
package me.dalmevan.nopluginstealers.commands;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.dalmevan.nopluginstealers.main.Main;
import me.dalmevan.nopluginstealers.saving.Block;
import me.dalmevan.nopluginstealers.saving.Manager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class NPSCmd implements CommandExecutor
{

	private Main plugin;
	
	public NPSCmd( Main plugin)
	{
		this.plugin=plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Non-player senders such as the console get no reply and nothing runs.
		if( !( sender instanceof Player))
		{
			return true;
		}
		
		Player p = (Player)sender;
		
		if( args.length==0)//nps
		{
			PluginDescriptionFile pluginFile = this.plugin.getDescription();
			p.sendMessage("§6" + pluginFile.getFullName() + "§a by§6 "+ pluginFile.getAuthors().get(0));
		}
		else if( args.length==1)//nps ...
		{
			if( args[0].equalsIgnoreCase( "reload"))//nps reload
			{
				if( p.hasPermission( "NoPluginStealers.reload"))
				{
					//Config
					Manager.load();
					
					p.sendMessage("§aYou have reloaded the plugin successfully.");
				}
			}
			else if( args[0].equalsIgnoreCase( "help"))//nps help
			{
				if( p.hasPermission( "NoPluginStealers.help"))
				{
					p.sendMessage("§a/nps\n§eInformations about this plugin");
					p.sendMessage("§a/nps §6add/remove <cmd>\n§eCreates/Removes a cmd from the Block-List");
					p.sendMessage("§a/nps §6whitelist add/remove <cmd>\n§eCreates/Removes a cmd from the White-List");
				}
			}
		}
		else if( args.length>=2)
		{
			if( args[0].equalsIgnoreCase("add"))//nps add ...
			{
				if( p.hasPermission( "NoPluginStealers.admin"))
				{
					// Rebuilds everything after "add" with single spaces, e.g. "/nps add ban bad
					// player" gives "ban bad player".
					String cmdName = "";
					for (int i = 1; i < args.length; i++)
					{
						if (i + 1 == args.length)
						{
							cmdName += args[i];
						}
						else
						{
							cmdName += args[i] + " ";
						}
					}
					// Compares ignoring case against each block's name plus arguments, so "BAN bad
					// player" counts as a repeat of "ban bad player".
					if (Manager.hasCommand(cmdName))
					{
						p.sendMessage("§cThis command is blocked already!");
						return true;
					}
					else if (cmdName.endsWith("*"))//nps add test*
					{
						// Only a single word ending in * becomes a whole-command block; "test a*"
						// reaches the return below with nothing saved and no message, as load()
						// also skips such lines.
						if( ! cmdName.contains( " "))//only block the whole command
						{
							p.sendMessage("§aYou have added a new command to the blocklist: '" + cmdName + "'");
							Manager.createBlock(cmdName);
						}
						
						return true;
					}
					if( cmdName.contains( " "))
					{
						String[] splitted = cmdName.split(" ");
						String cmdS = splitted[0];
						List<String> argList = Arrays.stream(splitted, 1, splitted.length).collect(Collectors.toList());
						// Joins the arguments with single spaces, the same shape load() builds.
						String argss = String.join(" ", argList);
						
						// "ban bad player" is saved as name "ban" with arguments "bad player",
						// which the listener later compares word by word.
						Manager.createBlock( new Block( cmdS, argss));
						p.sendMessage("§aYou have added a new command to the blocklist: '" + cmdS + " " + argss + "'");
						
						return true;
					}
					
					// A single word without * becomes a name-only block, which fires only when the
					// command is typed with no arguments.
					Manager.createBlock( new Block( cmdName));
					p.sendMessage("§aYou have added a new command to the blocklist: '" + cmdName + "'");
					
					return true;
				}
			}
			else if (args[0].equalsIgnoreCase("remove"))//nps remove ...
			{
				if( p.hasPermission( "NoPluginStealers.admin"))
				{
					// Only the first word after "remove" is used; every block with that name goes,
					// whatever its arguments or star.
					String cmdName = args[1];

					if (!Manager.hasCommandName(cmdName))
					{
						p.sendMessage("§cThat command doesnt exist!");
						return true;
					}

					Manager.removeBlocksForCommand(cmdName);
					p.sendMessage("§cYou deleted all blocked-commands with this name.");

				}
			}
			else if( args[0].equalsIgnoreCase( "whitelist") && args.length==3)//nps whitelist ...
			{
				if( p.hasPermission( "NoPluginStealers.admin"))
				{
					// World names are compared ignoring case in Manager.isWorldWhitelisted and
					// disableWhitelistForWorld.
					String worldName = args[2];
					if( args[1].equalsIgnoreCase("add"))//nps whitelist add ...
					{
						if (Manager.isWorldWhitelisted(worldName))
						{
							p.sendMessage("§cThis world is already whitelisted!");
							return true;
						}
						
						Manager.createWhitelistForWorld(worldName);
						p.sendMessage("§aYou have enabled the whitelist for world '"+worldName+"'.");
					}
					else if( args[1].equalsIgnoreCase("remove"))//nps whitelist remove ...
					{
						if (!Manager.isWorldWhitelisted(worldName))
						{
							p.sendMessage("§cThis world is not whitelisted!");
							return true;
						}

						Manager.disableWhitelistForWorld(worldName);
						p.sendMessage("§aYou have disabled the whitelist for world '" + worldName + "'.");

					}
				}
			}
		}
		
		return true;
	}

}
