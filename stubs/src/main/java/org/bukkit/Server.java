// Stand-in for the Bukkit server, with ProtocolLib installed: it loads and enables one plug-in, then reads
// lines as one player on it: "/command args" typed, "tab /prefix" Tab pressed, "perm NAME" granted,
// "world NAME" moved to, "console command args" run by the console. Each line and all that is received
// is printed.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

public class Server {
  private final PluginManager pluginManager = new PluginManager();
  private final Map<String, PluginCommand> commands = new TreeMap<>();
  private final Player player = new Player();
  private final ConsoleCommandSender console = new ConsoleCommandSender();

  public Server() {
    Bukkit.setServer(this);
    pluginManager.addPlugin("ProtocolLib", new ProtocolLibrary());
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public PluginCommand getPluginCommand(String name) {
    return commands.get(name.toLowerCase());
  }

  public static void main(String[] args) throws Exception {
    run(new File(args[0]), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines(),
        new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
  }

  /** Starts a server with the plug-in jar or classes folder and handles each line; all it prints goes to out. */
  public static void run(File plugin, Stream<String> lines, PrintStream out) throws Exception {
    PrintStream old = System.out;
    System.setOut(out);
    try {
      Server server = new Server();
      server.load(plugin);
      lines.map(String::trim).filter(line -> !line.isEmpty()).forEach(line -> {
        System.out.println("> " + line);
        try {
          server.handle(line);
        } catch (Exception e) {
          e.printStackTrace(System.out);
        }
      });
    } finally {
      System.setOut(old);
    }
  }

  private void load(File location) throws Exception {
    URLClassLoader loader = new URLClassLoader(new URL[] {location.toURI().toURL()}, Server.class.getClassLoader()) {
      // The plug-in's own classes come from its jar first, so each start has them afresh.
      @Override
      protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
          Class<?> loaded = findLoadedClass(name);
          try {
            return loaded != null ? loaded : findClass(name);
          } catch (ClassNotFoundException e) {
            return super.loadClass(name, resolve);
          }
        }
      }
    };
    PluginDescriptionFile description;
    try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
      description = new PluginDescriptionFile(yml);
    }
    JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
    plugin.setDescription(description);
    pluginManager.addPlugin(description.getName(), plugin);
    description.getCommands().forEach((name, entry) -> {
      PluginCommand command = new PluginCommand(name, plugin);
      commands.put(name.toLowerCase(), command);
      Object aliases = entry == null ? null : entry.get("aliases");
      for (Object alias : aliases instanceof List<?> list ? list : aliases == null ? List.of() : List.of(aliases)) {
        commands.put(alias.toString().toLowerCase(), command);
      }
    });
    System.out.println("[server] Enabling " + description.getFullName());
    // Only onEnable is called. Bukkit calls onLoad first.
    plugin.onEnable();
  }

  private void handle(String line) throws Exception {
    if (line.startsWith("/")) {
      PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
      pluginManager.callEvent(event);
      if (!event.isCancelled()) {
        // The typed line is dispatched here. Bukkit dispatches the event's message as the
        // listeners left it.
        dispatch(player, line.substring(1));
      }
      return;
    }
    String[] words = line.split(" ", 2);
    switch (words.length < 2 ? "" : words[0]) {
      case "tab" -> tab(words[1]);
      case "perm" -> player.addPermission(words[1]);
      case "world" -> player.setWorld(new World(words[1]));
      case "console" -> dispatch(console, words[1]);
      default -> System.out.println("[server] type /command, tab /prefix, perm NAME, world NAME or console command");
    }
  }

  private void dispatch(CommandSender sender, String commandLine) {
    String[] parts = commandLine.split(" ");
    PluginCommand command = getPluginCommand(parts[0]);
    if (command == null) {
      sender.sendMessage("Unknown command. Type \"/help\" for help.");
    } else {
      // The executor's result is ignored, and no permission is checked from plugin.yml. Bukkit's
      // PluginCommand checks the permission and sends the usage text when onCommand returns false.
      command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
  }

  /** The plug-ins' packet listeners see the request first; unless one cancels it, the server answers. */
  private void tab(String text) {
    PacketContainer packet = new PacketContainer(PacketType.Play.Client.TAB_COMPLETE);
    packet.getStrings().write(0, text);
    if (!ProtocolLibrary.getProtocolManager().receive(player, packet)) {
      String prefix = text.replaceFirst("^/", "").toLowerCase();
      System.out.println("[player] tab from server: "
          + commands.keySet().stream().filter(label -> label.startsWith(prefix)).map(label -> "/" + label).toList());
    }
  }
}
