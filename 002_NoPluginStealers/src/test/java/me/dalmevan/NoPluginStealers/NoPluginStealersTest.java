/*
 * Checks the second plug-in through Session.run transcripts and through its saved file, with each
 * test starting without a config file. This version keeps each message flat under the command's
 * own name and the prefix under "prefix". The expected outputs block on the command name alone,
 * ignoring case and arguments.
 */
package me.dalmevan.NoPluginStealers;

import static org.bukkit.Session.CONFIG;
import static org.bukkit.Session.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Session;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NoPluginStealersTest {
  static final String START = "[server] Enabling NoPluginStealers vBETA 2.3\n";
  static final String DENIED = "[player] §7[§cNoPluginStealers§7]§r §6You are not allowed to do this command.\n";
  static final String UNKNOWN = "[player] Unknown command. Type \"/help\" for help.\n";

  /** What an admin changes by hand in the saved file while the server runs. */
  static final Consumer<YamlConfiguration> EDIT = cfg -> cfg.set("pl", "&eChanged");

  @BeforeEach
  void firstStart() throws IOException {
    Files.deleteIfExists(CONFIG.toPath());
  }

  @Test
  void firstStartWritesTheDefaults() throws Exception {
    run();
    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
    // Entries here are bare command names, with no argument part.
    assertEquals(List.of("?", "plugins", "pl", "version"), cfg.getStringList("Blocked-cmds"));
    for (String cmd : cfg.getStringList("Blocked-cmds")) {
      // Each message key is the command name itself, at the top level of the file.
      assertEquals("&6You are not allowed to do this command.", cfg.getString(cmd));
    }
    assertEquals("&7[&cNoPluginStealers&7]&r", cfg.getString("prefix"));
  }

  @Test
  void listedCommandsAreBlockedWithoutBypass() throws Exception {
    run();
    // The edit comes between two runs, so the second start reads the list with fly added.
    Session.edit(cfg -> cfg.set("Blocked-cmds", List.of("?", "plugins", "pl", "version", "fly")));
    // /PL x is denied too, so arguments and case don't matter. fly has no message key of its own,
    // yet it is denied with the same default text.
    assertEquals(START + "> /pl\n" + DENIED + "> /PL x\n" + DENIED + "> /plugins\n" + DENIED + "> /?\n" + DENIED
        + "> /version\n" + DENIED + "> /fly\n" + DENIED + "> /help\n" + UNKNOWN
        + "> perm NoPluginStealers.bypass\n> /pl\n" + UNKNOWN + "> /version\n" + UNKNOWN,
        run("/pl", "/PL x", "/plugins", "/?", "/version", "/fly", "/help", "perm NoPluginStealers.bypass", "/pl",
            "/version"));
  }

  @Test
  void nopluginstealersAndNpsShowTheBanner() throws Exception {
    String banner = "[player] §3§l=============================================\n[player] §3§lNoPluginStealers\n"
        + "[player] §6§lVersion BETA 2.3 by exampleauthor\n[player] §3§l=============================================\n";
    // Both names give the same banner, with no permission needed.
    assertEquals(START + "> /nopluginstealers\n" + banner + "> /nps\n" + banner,
        run("/nopluginstealers", "/nps"));
  }

  @Test
  void reloadReadsTheFileOnlyWithPermission() throws Exception {
    // The edit line sits between the two /pl lines, so the first /pl still shows the default
    // message. Only the permitted reload brings in the changed one.
    assertEquals(START + "> /nps reload\n[player] §cYou dont have permissions to do that.\n"
        + "> perm NoPluginStealers.reload\n> /pl\n" + DENIED
        + "> /nps reload\n[player] §aThe Config was successful reloaded!\n"
        + "> /pl\n[player] §7[§cNoPluginStealers§7]§r §eChanged\n",
        run(EDIT, "/nps reload", "perm NoPluginStealers.reload", "/pl", "edit", "/nps reload", "/pl"));
  }
}
