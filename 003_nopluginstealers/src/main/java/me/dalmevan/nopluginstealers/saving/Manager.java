/*
 * Keeps the plugin's state in static fields filled by load() from
 * plugins/NoPluginStealers/config.yml: the Block set, per-command messages and whitelisted worlds.
 * Those fields stay null until load() runs, so it has to come before any other call. The check
 * methods serve the command listener, while the create and remove methods change the in-memory
 * data and at once write the matching "Blocked" or "World-Whitelist" list back to the file. Names,
 * arguments and worlds are matched ignoring case; message lookup is the exception.
 */
package me.dalmevan.nopluginstealers.saving;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import me.dalmevan.nopluginstealers.utils.Config;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;

public class Manager
{
	private static Config cfg;
	
	private static Set<Block> cmdBlocks;
	private static Map<String,String> cmdMessage;//<cmd-name, msg>
	private static Set<String> worldWhiteList;
	
	public static final String DEFAULTMSG="§c§lYou are not allowed to execute this command!";
	
	public static void load()
	{
		cfg=new Config( new File( "plugins/NoPluginStealers", "config.yml"));
		
		// New collections on each call make a reload drop entries that were removed from the file.
		cmdBlocks = new HashSet<>();
		cmdMessage = new HashMap<String, String>();
		worldWhiteList = new HashSet<>();
		
		//BLOCKED-Creating
		if( ! cfg.isSet("Blocked"))
		{
			cfg.getConfiguration().options().header(
					"https://plugins.example/nopluginstealers\n"
				  + "If you want to block the whole command just type in the 'Blocked'-List the cmd with a * at the end\n"
				  + "Worlds which are registered in the world-whitelist are not affected by the plugin");
			
			List<String> blockedList = new ArrayList<>();
			blockedList.add("test*");
			blockedList.add("test 123");
			blockedList.add("examplecmd 8");
			blockedList.add("examplecmd let us block everything :)");
			
			cfg.set("Blocked", blockedList);
			cfg.save();
		}
		
		//Worldwhitelist-Creating
		if (!cfg.isSet("World-Whitelist"))
		{
			cfg.getConfiguration().options().header(
					"https://plugins.example/nopluginstealers\n"
							+ "If you want to block the whole command just type in the 'Blocked'-List the cmd with a * at the end\n"
						+ "Worlds which are registered in the world-whitelist are not affected by the plugin");
			
			List<String> worldWhiteList = new ArrayList<>();
			worldWhiteList.add("xyz");

			cfg.set("World-Whitelist", worldWhiteList);
			cfg.save();
		}
		
		//CmdMessages-Creating
		if (!cfg.isSet("CmdMessages"))
		{
			cfg.getConfiguration().options().header(
					"https://plugins.example/nopluginstealers\n"
							+ "If you want to block the whole command just type in the 'Blocked'-List the cmd with a * at the end\n"
						+ "Worlds which are registered in the world-whitelist are not affected by the plugin");

			cfg.set("CmdMessages.test", "&eNananana");
			cfg.set("CmdMessages.examplecmd", "&a&lLol");
			cfg.save();
		}
		
		//BLOCKED-Reading
		cfg.getStringList("Blocked").forEach( str ->
		{
			// "test*" becomes Block("test", true); a starred entry with a space, such as "a b*",
			// adds nothing.
			if( str.endsWith("*") )//Block whole command
			{
				if( ! str.contains( " "))
				{
					String cmdName = str.substring( 0, str.length() - 1);
					
					cmdBlocks.add( new Block( cmdName, true));
				}
			}
			else if( str.contains( " "))//Block only CMD + args
			{
				// "examplecmd let us block everything :)" gives name "examplecmd" and arguments
				// "let us block everything :)".
				String[] splitted = str.split(" ");
				
				String cmd = splitted[0];
				List<String> argList = Arrays.stream(splitted, 1, splitted.length).collect(Collectors.toList());
				
				String argss=String.join(" ", argList);
				
				cmdBlocks.add( new Block( cmd, argss));
			}
			else//Block only cmd
			{
				cmdBlocks.add( new Block(str));
			}
		});
		
		//CmdMessages-Reading
		ConfigurationSection cs = cfg.getConfigurationSection("CmdMessages");
		if( cs != null)
		{
			cs.getKeys(false).forEach( key -> 
			{
				// Turns & colour codes into Minecraft section codes, e.g. "&eNananana" becomes
				// yellow text.
				String msg=ChatColor.translateAlternateColorCodes('&', cfg.getString("CmdMessages."+key));
				
				cmdMessage.put( key, msg);
			});
		}
		
		//Whitelist-reading
		cfg.getStringList("World-Whitelist").forEach( str ->
		{
			worldWhiteList.add(str);
		});
	}
	
	/**
	 * True when a name-only block exists for this name; the listener calls this only for commands
	 * typed without arguments.
	 */
	public static boolean checkIfOnlyCmdIsBlocked( String pCmd)//Only Command is important
	{
		// The command name must equal the block's name, ignoring case.
		return cmdBlocks.stream()
				.filter( block -> pCmd.equalsIgnoreCase(block.getCommandName()))
				.anyMatch( block -> block.shouldOnlyBlockCmd());
	}
	
	public static boolean checkIfCompletelyBlocked( String pCmd)//Only Command is important
	{
		return cmdBlocks.stream()
				.filter( block -> pCmd.equalsIgnoreCase(block.getCommandName()))
				.anyMatch( block -> block.isCommandBlockedCompletely());
	}
	
	/**
	 * A whole-command block on the name wins first. Otherwise the argument arrays of all blocks
	 * with this name are collected and any one equal to pArgs word for word, ignoring case,
	 * returns true: a "ban bad" entry blocks "/ban BAD" but not "/ban bad x". Name-only blocks
	 * give null arrays, which are skipped.
	 */
	public static boolean checkIfArgsBlocked( String pCmdName, String[] pArgs)//Is Argument blocked? All informations available
	{
		if( checkIfCompletelyBlocked( pCmdName))
		{
			return true;
		}
		
		Set<String[]> argsSet = cmdBlocks.stream()
				.filter( block -> pCmdName.equalsIgnoreCase(block.getCommandName()))
				.map( obj -> obj.getArgs())
				.collect( Collectors.toSet());
		
		if( argsSet == null)
		{
			return false;
		}
		
		// The lambda cannot assign a local variable, so the result is kept in a holder.
		AtomicReference<Boolean> atomic=new AtomicReference<Boolean>();
		atomic.set(false);

		argsSet.forEach(args -> 
		{
			if( args !=null && equals( args, pArgs))// "BAN BAD" == "BAN BAD"
			{
				atomic.set(true);
			}
		});
		
		return atomic.get();
	}
	
	public static boolean hasCommand( String pWholeCommand)
	{
		return cmdBlocks.stream()
				.anyMatch( block -> pWholeCommand.equalsIgnoreCase(block.getWholeCommand()));
	}
	
	public static boolean hasCommandName( String pCmdName)
	{
		return cmdBlocks.stream()
				.anyMatch( block -> pCmdName.equalsIgnoreCase(block.getCommandName()));
	}
	
	public static boolean isWorldWhitelisted( String pWorldName)
	{
		return worldWhiteList.stream()
				.anyMatch( worldName -> pWorldName.equalsIgnoreCase(worldName));
	}
	
	/**
	 * Equal length, and each word equal ignoring case, position by position.
	 */
	private static boolean equals(String[] a, String[] b)
	{
		if (a.length != b.length) 
		{
			return false;
		}

		for (int i = 0; i < a.length; i++)
		{
			if (! a[i].equalsIgnoreCase( b[i]))
			{
				return false;
			}
		}

		return true;
	}
	
	public static String getCmdMessage( String cmd)
	{
		// Exact, case-sensitive key lookup, so a "test" entry does not answer "TEST"; null means
		// the caller uses DEFAULTMSG.
		return cmdMessage.get(cmd);
	}
	
	public static Config getConfig()
	{
		return cfg;
	}
	
	public static void createBlock( Block pB)
	{
		if( ! cmdBlocks.contains(pB))
		{
			cmdBlocks.add(pB);
		}
		
		// Appends "name arguments", or just "name" for a name-only block, to the saved list and
		// writes the file.
		List<String> blocked = cfg.getStringList("Blocked");

		if( pB.getArgs() != null)
		{
			String argss = String.join(" ", pB.getArgs());

			blocked.add(pB.getCommandName() + " " + argss);
		}
		else
		{
			blocked.add(pB.getCommandName());
		}
		
		cfg.set( "Blocked", blocked);
		cfg.save();
		
	}
	
	public static void createBlock( String wholeCommand)// wholeCommand = cmdName followed by *
	{
		// Drops the last character, the *, so "test*" makes Block("test", true) while the file
		// keeps "test*" as typed.
		String cutted = wholeCommand.substring(0, wholeCommand.length() - 1);
		
		Block b = new Block(cutted, true);
		
		if( ! cmdBlocks.contains(b))
		{
			cmdBlocks.add(b);
		}
		
		
		List<String> blocked=cfg.getStringList("Blocked");
		
		blocked.add( wholeCommand);
		
		cfg.set( "Blocked", blocked);
		cfg.save();
	}
	
	public static void createWhitelistForWorld( String pWorldName)
	{
		if( ! worldWhiteList.contains( pWorldName))
		{
			worldWhiteList.add(pWorldName);
		}
		
		List<String> whiteList=cfg.getStringList("World-Whitelist");
		
		whiteList.add(pWorldName);
		
		cfg.set( "World-Whitelist", whiteList);
		cfg.save();
	}
	
	public static void disableWhitelistForWorld( String pWorldName)
	{
		// Removes every case-insensitive match, both in memory and in the saved list.
		worldWhiteList.removeIf( worldName -> pWorldName.equalsIgnoreCase(worldName));
		
		List<String> whiteList=cfg.getStringList("World-Whitelist");
		
		whiteList.removeIf( worldName -> pWorldName.equalsIgnoreCase(worldName));
		
		cfg.set( "World-Whitelist", whiteList);
		cfg.save();
	}
	
	public static void removeBlocksForCommand( String pCmdName)
	{
		// Iterates a copy so entries can be removed from cmdBlocks without a
		// ConcurrentModificationException; the same holds for the config list below.
		Set<Block> copy = new HashSet<>(cmdBlocks);

		copy.forEach(block ->
		{
			if (block.getCommandName().equalsIgnoreCase(pCmdName))
			{
				if( cmdBlocks.contains(block))
				{
					cmdBlocks.remove(block);
				}
			}
		});
		
		List<String> strList = cfg.getStringList("Blocked");
		List<String> copyBlocked=new ArrayList<>(strList);
		
		copyBlocked.forEach( str ->
		{
			// Removes every config entry whose command name, without a trailing *, is the name
			// ignoring case, as in memory.
			if( str.split(" ")[0].replace("*", "").equalsIgnoreCase(pCmdName))
			{
				strList.remove(str);
			}
		});
		
		cfg.set( "Blocked", strList);
		cfg.save();
	}

	/**
	 * Returns the live set, not a copy.
	 */
	public static Set<String> getWorldWhiteList()
	{
		return worldWhiteList;
	}
}
