/*
 * Plugin entry point. On enable it creates the default config if the file is missing, disables
 * itself unless ProtocolLib is installed, registers the /nopluginstealers command and the command
 * listener, starts metrics, and adds a ProtocolLib listener that suppresses command-name tab
 * completion. The command handler lets permitted players reload the config or add and remove
 * Blocked-cmds entries; each change writes the shared config.cfg to disk and loads it back, so the
 * listener sees it on the next command.
 */
package me.dalmevan.NoPluginStealers;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener
{
  /**
   * Same path as config.File(); used only by the reload subcommand.
   */
  File file = new File("plugins/NoPluginStealers", "config.yml");
  public static List<String> list = config.cfg.getStringList("Blocked-cmds");

  public void onEnable()
  {
    // Defaults are written only on first run, so an existing file keeps its edited entries.
    if (!config.File().exists()) {
      new config();
    }

    Plugin pl = Bukkit.getServer().getPluginManager().getPlugin("ProtocolLib");
    // Returning here leaves the command, listener and packet hook unregistered.
    if (pl == null) {
      System.out.println("Disabled plugin: Install ProtocolLib");
      Bukkit.getServer().getPluginManager().disablePlugin(this);
      return;
    }

    getCommand("nopluginstealers").setExecutor(this);
    Bukkit.getServer().getPluginManager().registerEvents(new CommandListener(this), this);

	    try
	    {
	        Metrics metrics = new Metrics(this);
	        metrics.start();
	        System.out.println("Metrics started: http://mcstats.org/plugin/NoPluginStealers");
	    }
	    catch (IOException e)
	    {
	        System.out.println("Error Submitting stats!");
     }
	    
    ProtocolManager manager = ProtocolLibrary.getProtocolManager();

    manager.addPacketListener(new PacketAdapter(this, new PacketType[] { 
      PacketType.Play.Client.TAB_COMPLETE }) { 
      public void onPacketReceiving(PacketEvent event) { 
        // Only bare command names are hidden: "/pl" and "/pl " both split to one part, since split
        // drops trailing empty strings, while "/gamemode cr" has two parts and passes through.
        if ((event.getPacketType() == PacketType.Play.Client.TAB_COMPLETE) && 
          (!event.getPlayer().hasPermission("NoPluginStealers.bypass")) && 
          (event.getPacket().getStrings().read(0).startsWith("/")) && 
          (event.getPacket().getStrings().read(0).split(" ").length == 1)) {
          // Cancelling keeps the server from answering with the real list of commands.
          event.setCancelled(true);

          // Answer command-name completion with an empty suggestion list
          List list = new ArrayList();
          List extra = new ArrayList();

          // Both lists are empty, so tabList has length zero and the reply carries no suggestions.
          String[] tabList = new String[list.size() + extra.size()];

          for (int index = 0; index < list.size(); index++) {
            tabList[index] = ((String)list.get(index));
          }
          for (int index = 0; index < extra.size(); index++) {
            tabList[(index + list.size())] = ('/' + (String)extra.get(index));
          }
          // The reply packet is sent directly to the requesting player.
          PacketContainer tabComplete = manager.createPacket(PacketType.Play.Server.TAB_COMPLETE);
          tabComplete.getStringArrays().write(0, tabList);
          try {
            manager.sendServerPacket(event.getPlayer(), tabComplete);
          } catch (InvocationTargetException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args)
  {
    // Only players are handled; any other sender gets no reply but the command still counts as
    // handled.
    if ((cs instanceof Player)) {
      Player p = (Player)cs;

      if (args.length == 0) {
        cs.sendMessage("§3=============================================");
        cs.sendMessage("§7NoPluginStealers");
        cs.sendMessage("§6Version:§a " + getDescription().getVersion() + " by example_dev");
        cs.sendMessage("§3=============================================");
        return true;
      }
      // This branch does not return, so "reload" falls through the help check and ends at the
      // argument-count check.
      if (args[0].equalsIgnoreCase("reload")) {
        if (p.hasPermission("NoPluginStealers.reload")) {
          try {
            config.cfg.load(this.file);
            cs.sendMessage("§aConfig neu geladen!");
          } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
          }
        } else {
          cs.sendMessage("§cKeine Rechte hierfür.");
        }
      }
      // Without the admin permission, help prints nothing.
      if ((args.length == 1) && 
        (args[0].equalsIgnoreCase("help")) && 
        (p.hasPermission("NoPluginStealers.admin"))) {
        p.sendMessage("§a/nps reload - Reloads the config");
        p.sendMessage("§a/nps add <command> - Adds a now cmd to the config");
        p.sendMessage("§a/nps remove - Removes a cmd from the config");
      }

      // add and remove need at least one argument after the subcommand name.
      if (args.length < 2) return true;

      if (args[0].equalsIgnoreCase("add"))
      {
        if (p.hasPermission("NoPluginStealers.admin")) {
          String comm = "";
          // Joins every argument after the subcommand with single spaces: "/nps add pl all" gives
          // "pl all", the same form the listener compares.
          for (int x = 1; x < args.length; x++) {
            int difference = args.length - x;
            if (difference == 1) {
              comm = comm + args[x];
            } else {
              comm = comm + args[x] + " ";
            }
          }
          List liste = config.cfg.getStringList("Blocked-cmds");
          // The duplicate check is case-sensitive, so "PL all" and "pl all" can both be stored.
          if (!liste.contains(comm)) {
            // Only the exact three-word form "name all" gets a lowercased message key, matching
            // how the listener looks up messages for whole-command blocks.
            if ((args.length == 3) && (args[2].equalsIgnoreCase("all"))) {
              config.cfg.set("CmdMessage." + args[1].toLowerCase() + " all", "&6You are not allowed to use this command.");
              liste.add(comm);
              config.cfg.set("Blocked-cmds", liste);
              try {
                config.cfg.save(config.File());
              } catch (IOException e1) {
                e1.printStackTrace();
              }
              try {
                config.cfg.load(config.File());
              } catch (IOException|InvalidConfigurationException e) {
                e.printStackTrace();
              }
              cs.sendMessage("§aYou added successfully the command§c '" + comm + "'§a to the list.");
              return true;
            }
            // The listener looks this key up with the entry as stored, so the key must use comm
            // exactly as typed.
            config.cfg.set("CmdMessage." + comm, "&6You are not allowed to use this command.");
            liste.add(comm);
            config.cfg.set("Blocked-cmds", liste);
            try {
              config.cfg.save(config.File());
            } catch (IOException e1) {
              e1.printStackTrace();
            }
            try {
              config.cfg.load(config.File());
            } catch (IOException|InvalidConfigurationException e) {
              e.printStackTrace();
            }
            cs.sendMessage("§aYou added successfully the command§c '" + comm + "'§a to the list.");
            return true;
          }
          p.sendMessage("§cThis command is already registered in the config.");
          return true;
        }

        cs.sendMessage("§cNo Permissions.");
        return true;
      }if (args[0].equalsIgnoreCase("remove")) {
        if (p.hasPermission("NoPluginStealers.admin")) {
          String comm = "";
          for (int x = 1; x < args.length; x++) {
            int difference = args.length - x;
            if (difference == 1) {
              comm = comm + args[x];
            } else {
              comm = comm + args[x] + " ";
            }
          }
          List liste = config.cfg.getStringList("Blocked-cmds");
          if (liste.contains(comm)) {
            // Setting the key to null deletes the entry's message along with the list entry.
            config.cfg.set("CmdMessage." + comm, null);
            liste.remove(comm);
            config.cfg.set("Blocked-cmds", liste);
            try {
              config.cfg.save(config.File());
            } catch (IOException e1) {
              e1.printStackTrace();
            }
            try {
              config.cfg.load(config.File());
            } catch (IOException|InvalidConfigurationException e) {
              e.printStackTrace();
            }
            cs.sendMessage("§aYou removed successfully the command§c '" + comm + "'§a from the list.");
            return true;
          }
          cs.sendMessage("§cThis command is not registered in the config.");
          return true;
        }
        cs.sendMessage("§cNo Permissions.");
        return true;
      }
    }
    return true;
  }
}
