/*
 * Runs the first plug-in through Session.run, which takes the lines a player types and returns
 * everything printed, and compares that transcript with the expected text. Some tests then reopen
 * the saved file with YamlConfiguration to check what the plug-in wrote. Each test starts with no
 * config file, so the plug-in writes its defaults as on a first install. The expected outputs fix
 * the matching rules: an entry ending in " all" blocks the name with any arguments, any other
 * entry blocks only the exact line, and the bypass permission lifts every block.
 */
package me.dalmevan.NoPluginStealers;

import static org.bukkit.Session.CONFIG;
import static org.bukkit.Session.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NoPluginStealersTest {
  /**
   * Every expected transcript begins with this, because the plug-in is enabled before the first
   * typed line is handled.
   */
  static final String START = "[server] Enabling NoPluginStealers v1.0\n"
      + "Metrics started: http://mcstats.org/plugin/NoPluginStealers\n";
  static final String MESSAGE = "&6You are not allowed to use this command.";
  /**
   * The default prefix and MESSAGE, joined by a space, with each & code turned into a § code: &7[
   * becomes §7[.
   */
  static final String DENIED = "[player] §7[§cNoPluginStealers§7]§r §6You are not allowed to use this command.\n";
  static final String UNKNOWN = "[player] Unknown command. Type \"/help\" for help.\n";

  /** What an admin changes by hand in the saved file while the server runs. */
  static final Consumer<YamlConfiguration> EDIT = cfg -> {
    // This replaces the whole list, so the default entries, pl all among them, stop blocking once
    // the file is reloaded.
    cfg.set("Blocked-cmds", List.of("gamemode 1"));
    cfg.set("CmdMessage.gamemode 1", "&eEdited");
  };

  @BeforeEach
  void firstStart() throws IOException {
    // Without the file, every test starts as a first install.
    Files.deleteIfExists(CONFIG.toPath());
  }

  @Test
  void firstStartWritesDefaultsAndRegistersListenerCommandAndPacketListener() throws Exception {
    // /nps shows the banner even though the player holds no permission. Tab on a bare name is
    // answered by the plug-in's packet listener with an empty list, not by the server.
    assertEquals(START + "> /pl\n" + DENIED + "> /nps\n" + "[player] §3=============================================\n"
        + "[player] §7NoPluginStealers\n[player] §6Version:§a 1.0 by example_dev\n"
        + "[player] §3=============================================\n> tab /n\n[player] tab from plug-in: []\n",
        run("/pl", "/nps", "tab /n"));
    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
    // Each default entry carries the " all" suffix, and its message sits under CmdMessage.
    // followed by the entry itself, space included.
    assertEquals(List.of("? all", "plugins all", "pl all", "version all"), cfg.getStringList("Blocked-cmds"));
    for (String entry : cfg.getStringList("Blocked-cmds")) {
      assertEquals(MESSAGE, cfg.getString("CmdMessage." + entry));
    }
    assertEquals("&7[&cNoPluginStealers&7]&r", cfg.getString("CmdMessage.prefix"));
    assertTrue(Files.readString(CONFIG.toPath()).startsWith("# //If you write in Blocked-Cmds\n"));
  }

  @Test
  void nameAllBlocksAnyArgumentsOtherEntriesTheWholeMessageAndBypassPassesAll() throws Exception {
    // /PL x is denied because case is ignored and "pl all" allows any arguments. "gamemode 1"
    // blocks only that exact line, so "/gamemode 1 x" and "/gamemode" reach the server, and the
    // bypass then lets even /pl through.
    assertEquals(START + "> /PL x\n" + DENIED + "> /? a b\n" + DENIED + "> perm NoPluginStealers.admin\n"
        + "> /nps add gamemode 1\n[player] §aYou added successfully the command§c 'gamemode 1'§a to the list.\n"
        + "> /gamemode 1\n" + DENIED + "> /gamemode 1 x\n" + UNKNOWN + "> /gamemode\n" + UNKNOWN
        + "> perm NoPluginStealers.bypass\n> /pl\n" + UNKNOWN + "> /gamemode 1\n" + UNKNOWN,
        run("/PL x", "/? a b", "perm NoPluginStealers.admin", "/nps add gamemode 1", "/gamemode 1", "/gamemode 1 x",
            "/gamemode", "perm NoPluginStealers.bypass", "/pl", "/gamemode 1"));
  }

  @Test
  void reloadReadsTheFileOnlyWithPermission() throws Exception {
    // Without NoPluginStealers.reload the reload is refused and the edit is not read. After the
    // permitted reload, /gamemode 1 shows the edited message and /pl passes, because EDIT replaced
    // the list.
    assertEquals(START + "> /nps reload\n[player] §cKeine Rechte hierfür.\n> /gamemode 1\n" + UNKNOWN
        + "> perm NoPluginStealers.reload\n> /nps reload\n[player] §aConfig neu geladen!\n"
        + "> /gamemode 1\n[player] §7[§cNoPluginStealers§7]§r §eEdited\n> /pl\n" + UNKNOWN,
        run(EDIT, "edit", "/nps reload", "/gamemode 1", "perm NoPluginStealers.reload", "/nps reload", "/gamemode 1", "/pl"));
  }

  @Test
  void helpListsTheSubcommandsForAdmins() throws Exception {
    // Without NoPluginStealers.admin, /nps help prints nothing at all.
    assertEquals(START + "> /nps help\n> perm NoPluginStealers.admin\n> /nps help\n"
        + "[player] §a/nps reload - Reloads the config\n[player] §a/nps add <command> - Adds a now cmd to the config\n"
        + "[player] §a/nps remove - Removes a cmd from the config\n",
        run("/nps help", "perm NoPluginStealers.admin", "/nps help"));
  }

  @Test
  void addSavesAndBlocksAtOnceOnceOnlyAndOnlyForAdmins() throws Exception {
    // The entry is saved as typed (FLY all) yet blocks /fly me, so matching ignores case, and it
    // also rejects a repeat of the same add.
    assertEquals(START + "> /nps add fly all\n[player] §cNo Permissions.\n> perm NoPluginStealers.admin\n"
        + "> /nps add FLY all\n[player] §aYou added successfully the command§c 'FLY all'§a to the list.\n"
        + "> /fly me\n" + DENIED
        + "> /nps add FLY all\n[player] §cThis command is already registered in the config.\n"
        + "> /nps add Kit 1\n[player] §aYou added successfully the command§c 'Kit 1'§a to the list.\n> /kit 1\n" + DENIED,
        run("/nps add fly all", "perm NoPluginStealers.admin", "/nps add FLY all", "/fly me", "/nps add FLY all",
            "/nps add Kit 1", "/kit 1"));
    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
    assertEquals(List.of("? all", "plugins all", "pl all", "version all", "FLY all", "Kit 1"), cfg.getStringList("Blocked-cmds"));
    // The message key is the lowercased entry, "fly all", while the list keeps "FLY all".
    assertEquals(MESSAGE, cfg.getString("CmdMessage.fly all"));
  }

  @Test
  void removeDeletesTheEntryAndItsMessage() throws Exception {
    // Removing "pl all" leaves "plugins all" in place. /pl then reaches the server, and a second
    // removal is reported as not registered.
    assertEquals(START + "> /nps remove pl all\n[player] §cNo Permissions.\n> perm NoPluginStealers.admin\n"
        + "> /nps remove pl all\n[player] §aYou removed successfully the command§c 'pl all'§a from the list.\n"
        + "> /pl\n" + UNKNOWN + "> /nps remove pl all\n[player] §cThis command is not registered in the config.\n",
        run("/nps remove pl all", "perm NoPluginStealers.admin", "/nps remove pl all", "/pl", "/nps remove pl all"));
    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
    assertEquals(List.of("? all", "plugins all", "version all"), cfg.getStringList("Blocked-cmds"));
    assertNull(cfg.getString("CmdMessage.pl all"));
  }

  @Test
  void tabOnABareCommandNameGivesNothingWithoutBypass() throws Exception {
    // A bare name is cancelled and answered with [] by the plug-in. "/nps r", which has arguments,
    // goes on to the server, and no label starts with it; with bypass the server lists both labels
    // that start with n.
    assertEquals(START + "> tab /n\n[player] tab from plug-in: []\n> tab /nps r\n[player] tab from server: []\n"
        + "> perm NoPluginStealers.bypass\n> tab /n\n[player] tab from server: [/nopluginstealers, /nps]\n",
        run("tab /n", "tab /nps r", "perm NoPluginStealers.bypass", "tab /n"));
  }
}
