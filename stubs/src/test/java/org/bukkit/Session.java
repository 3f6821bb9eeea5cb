// Test helper for the parts: starts the plug-in of the module under test on the stand-in server.
package org.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;

public final class Session {
  public static final File CONFIG = new File("plugins/NoPluginStealers", "config.yml");

  private Session() {
  }

  /** Types the lines and returns all that was printed; at the line "edit", edit changes the saved config. */
  public static String run(Consumer<YamlConfiguration> edit, String... lines) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server.run(new File("classes"), Stream.of(lines).map(line -> line.equals("edit") ? edit(edit) : line),
        new PrintStream(out, true, StandardCharsets.UTF_8));
    return out.toString(StandardCharsets.UTF_8);
  }

  public static String run(String... lines) throws Exception {
    return run(cfg -> { }, lines);
  }

  public static String edit(Consumer<YamlConfiguration> edit) {
    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
    edit.accept(cfg);
    try {
      cfg.save(CONFIG);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return "";
  }
}
