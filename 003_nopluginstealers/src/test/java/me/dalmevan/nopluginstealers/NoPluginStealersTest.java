/*
 * Runs the third plug-in through Session.run transcripts and rereads its saved file, with each
 * test starting without one. An entry in Blocked is a command name followed by an asterisk, which
 * blocks any arguments, or by exact arguments, or by nothing. The expected outputs show that
 * matching ignores case and that one message under CmdMessages serves each name, with DENIED for
 * names that have none. Worlds in World-Whitelist are exempt from every block, and bypass works
 * for everything or for a single entry.
 */
package me.dalmevan.nopluginstealers;

import static org.bukkit.Session.CONFIG;
import static org.bukkit.Session.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.bukkit.Session;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NoPluginStealersTest {
  /**
   * The defaults in file order. test* blocks the name with any arguments, and the others block
   * only their exact argument text.
   */
  static final List<String> BLOCKED = List.of("test*", "test 123", "examplecmd 8", "examplecmd let us block everything :)");
  static final String START = "[server] Enabling NoPluginStealers v1.0\n";
  /**
   * The reply for blocked names with no key under CmdMessages, as for foo and bar in the add test.
   */
  static final String DENIED = "[player] §c§lYou are not allowed to execute this command!\n";
  static final String TEST = "[player] §eNananana\n";
  static final String EXAMPLECMD = "[player] §a§lLol\n";
  static final String UNKNOWN = "[player] Unknown command. Type \"/help\" for help.\n";

  /** What an admin changes by hand in the saved file. */
  static final Consumer<YamlConfiguration> EDIT = cfg -> {
    // This replaces the list with nothing* alone, so /test passes once the edit is read.
    cfg.set("Blocked", List.of("nothing*"));
    cfg.set("CmdMessages.nothing", "&dNo");
    cfg.set("World-Whitelist", List.of("nether"));
  };

  @BeforeEach
  void firstStart() throws IOException {
    Files.deleteIfExists(CONFIG.toPath());
  }

  @Test
  void firstStartWritesTheDefaultsAndALaterStartKeepsTheFile() throws Exception {
    run();
    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
    assertTrue(Files.readString(CONFIG.toPath()).startsWith("# https://plugins.example/nopluginstealers\n"));
    assertEquals(BLOCKED, cfg.getStringList("Blocked"));
    assertEquals(List.of("xyz"), cfg.getStringList("World-Whitelist"));
    assertEquals("&eNananana", cfg.getString("CmdMessages.test"));
    assertEquals("&a&lLol", cfg.getString("CmdMessages.examplecmd"));
    Session.edit(EDIT);
    String banner = "[player] §6NoPluginStealers v1.0§a by§6 dalmevan\n";
    // The next start reads the edited file instead of restoring the defaults, and both command
    // names show the banner without permission.
    assertEquals(START + "> /nothing\n[player] §dNo\n> /test\n" + UNKNOWN + "> /nps\n" + banner
        + "> /nopluginstealers\n" + banner, run("/nothing", "/test", "/nps", "/nopluginstealers"));
    // That start left the edited list in the file.
    assertEquals(List.of("nothing*"), YamlConfiguration.loadConfiguration(CONFIG).getStringList("Blocked"));
  }

  @Test
  void wholeCommandAndArgumentBlocksApplyWithTheirMessages() throws Exception {
    // test* covers /test with or without arguments but not /testing. Argument entries need the
    // whole argument text, case ignored, so /examplecmd 8 9 and a bare /examplecmd pass.
    assertEquals(START + "> /test\n" + TEST + "> /test x y\n" + TEST + "> /examplecmd 8\n" + EXAMPLECMD
        + "> /examplecmd LET us block everything :)\n" + EXAMPLECMD + "> /examplecmd 8 9\n" + UNKNOWN
        + "> /examplecmd\n" + UNKNOWN + "> /other\n" + UNKNOWN + "> /testing\n" + UNKNOWN,
        run("/test", "/test x y", "/examplecmd 8", "/examplecmd LET us block everything :)", "/examplecmd 8 9",
            "/examplecmd", "/other", "/testing"));
  }

  @Test
  void bypassPermissionsWhitelistedWorldsAndNamespacedNames() throws Exception {
    // plugin:test is blocked like test. The bypass for one entry replaces each space with a dot,
    // NoPluginStealers.bypass.examplecmd.8, and lifts only that entry. World xyz is whitelisted by
    // default, so nothing is blocked there.
    assertEquals(START + "> /plugin:test x\n" + TEST + "> perm NoPluginStealers.bypass.examplecmd.8\n"
        + "> /examplecmd 8\n" + UNKNOWN + "> /examplecmd let us block everything :)\n" + EXAMPLECMD
        + "> world xyz\n> /test\n" + UNKNOWN + "> world world\n> /test\n" + TEST
        + "> perm NoPluginStealers.bypass\n> /test\n" + UNKNOWN,
        run("/plugin:test x", "perm NoPluginStealers.bypass.examplecmd.8", "/examplecmd 8",
            "/examplecmd let us block everything :)", "world xyz", "/test", "world world", "/test",
            "perm NoPluginStealers.bypass", "/test"));
  }

  @Test
  void reloadReadsBlocksMessagesAndWhitelistFromTheFile() throws Exception {
    // Reload without permission is silent and reads nothing. After the permitted reload, the
    // edited entry, message and whitelist all apply, so /test passes and /nothing passes in
    // nether.
    assertEquals(START + "> /nps reload\n> /nothing\n" + UNKNOWN + "> perm NoPluginStealers.reload\n"
        + "> /nps reload\n[player] §aYou have reloaded the plugin successfully.\n> /nothing\n[player] §dNo\n"
        + "> /test\n" + UNKNOWN + "> world nether\n> /nothing\n" + UNKNOWN,
        run(EDIT, "edit", "/nps reload", "/nothing", "perm NoPluginStealers.reload", "/nps reload", "/nothing", "/test",
            "world nether", "/nothing"));
  }

  @Test
  void helpListsTheSubcommandsWithPermission() throws Exception {
    // Without NoPluginStealers.help nothing is printed. Each help line carries its description
    // after a line break inside one message.
    assertEquals(START + "> /nps help\n> perm NoPluginStealers.help\n> /nps help\n"
        + "[player] §a/nps\n§eInformations about this plugin\n"
        + "[player] §a/nps §6add/remove <cmd>\n§eCreates/Removes a cmd from the Block-List\n"
        + "[player] §a/nps §6whitelist add/remove <cmd>\n§eCreates/Removes a cmd from the White-List\n",
        run("/nps help", "perm NoPluginStealers.help", "/nps help"));
  }

  @Test
  void addSavesAndBlocksAtOnceAndRefusesWhatIsBlocked() throws Exception {
    String added = "[player] §aYou have added a new command to the blocklist: ";
    // Without admin the add is silent and /foo still passes. foo blocks only the bare name, bar*
    // any arguments and baz 1 2 that exact pair. TEST 123 is refused because test 123 is already
    // blocked, case ignored.
    assertEquals(START + "> /nps add foo\n> /foo\n" + UNKNOWN + "> perm NoPluginStealers.admin\n"
        + "> /nps add foo\n" + added + "'foo'\n> /foo\n" + DENIED + "> /foo x\n" + UNKNOWN
        + "> /nps add bar*\n" + added + "'bar*'\n> /bar 1\n" + DENIED
        + "> /nps add baz 1 2\n" + added + "'baz 1 2'\n> /baz 1 2\n" + DENIED + "> /baz 1\n" + UNKNOWN
        + "> /nps add TEST 123\n[player] §cThis command is blocked already!\n",
        run("/nps add foo", "/foo", "perm NoPluginStealers.admin", "/nps add foo", "/foo", "/foo x", "/nps add bar*",
            "/bar 1", "/nps add baz 1 2", "/baz 1 2", "/baz 1", "/nps add TEST 123"));
    // New entries are appended after the defaults in the order they were added.
    assertEquals(Stream.concat(BLOCKED.stream(), Stream.of("foo", "bar*", "baz 1 2")).toList(),
        YamlConfiguration.loadConfiguration(CONFIG).getStringList("Blocked"));
  }

  @Test
  void removeDropsEveryBlockWithTheName() throws Exception {
    String removed = "[player] §cYou deleted all blocked-commands with this name.\n";
    String added = "[player] §aYou have added a new command to the blocklist: ";
    // Remove takes a name and drops every entry for it, whatever its arguments or case: test*,
    // test 123 and Test 9 go. contest 1 stays because the whole name must match.
    assertEquals(START + "> /nps remove test\n> perm NoPluginStealers.admin\n> /nps add contest 1\n" + added
        + "'contest 1'\n> /nps add Test 9\n" + added + "'Test 9'\n> /nps remove test\n" + removed
        + "> /test\n" + UNKNOWN + "> /test 123\n" + UNKNOWN + "> /nps remove examplecmd\n" + removed
        + "> /examplecmd 8\n" + UNKNOWN + "> /nps remove test\n[player] §cThat command doesnt exist!\n",
        run("/nps remove test", "perm NoPluginStealers.admin", "/nps add contest 1", "/nps add Test 9", "/nps remove test",
            "/test", "/test 123", "/nps remove examplecmd", "/examplecmd 8", "/nps remove test"));
    assertEquals(List.of("contest 1"), YamlConfiguration.loadConfiguration(CONFIG).getStringList("Blocked"));
  }

  @Test
  void whitelistAddAndRemoveTakeEffectAtOnce() throws Exception {
    // Adding XYZ is refused as already whitelisted, so world names compare without case. An added
    // world is exempt at once, and removing it brings the block back.
    assertEquals(START + "> perm NoPluginStealers.admin\n"
        + "> /nps whitelist add XYZ\n[player] §cThis world is already whitelisted!\n"
        + "> /nps whitelist add Nether\n[player] §aYou have enabled the whitelist for world 'Nether'.\n"
        + "> world Nether\n> /test\n" + UNKNOWN
        + "> /nps whitelist remove nether\n[player] §aYou have disabled the whitelist for world 'nether'.\n"
        + "> /test\n" + TEST + "> /nps whitelist remove nether\n[player] §cThis world is not whitelisted!\n",
        run("perm NoPluginStealers.admin", "/nps whitelist add XYZ", "/nps whitelist add Nether", "world Nether",
            "/test", "/nps whitelist remove nether", "/test", "/nps whitelist remove nether"));
    // Adding and then removing Nether leaves the saved whitelist as the default.
    assertEquals(List.of("xyz"), YamlConfiguration.loadConfiguration(CONFIG).getStringList("World-Whitelist"));
  }

  @Test
  void consoleCommandsDoNothing() throws Exception {
    // Subcommands from the console print nothing, not even the banner.
    assertEquals(START + "> console nps\n> console nps reload\n> console nps add x\n",
        run("console nps", "console nps reload", "console nps add x"));
  }
}
