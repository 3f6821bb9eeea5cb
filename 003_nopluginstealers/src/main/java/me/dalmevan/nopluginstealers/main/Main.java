/*
 * Enables the plug-in: it loads the saved settings through Manager, then registers the command
 * listener and the nopluginstealers executor, which is given the plug-in instance.
 */
package me.dalmevan.nopluginstealers.main;

import me.dalmevan.nopluginstealers.commands.NPSCmd;
import me.dalmevan.nopluginstealers.listener.LPlayerCommandPreprocessEvent;
import me.dalmevan.nopluginstealers.saving.Manager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	@Override
	public void onEnable()
	{
		Manager.load();
		
		Bukkit.getPluginManager().registerEvents( new LPlayerCommandPreprocessEvent(), this);
		getCommand( "nopluginstealers").setExecutor( new NPSCmd( this));
	}
}
