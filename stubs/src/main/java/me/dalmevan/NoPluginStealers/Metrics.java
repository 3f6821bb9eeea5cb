// Stand-in for the statistics client of part 001: the service it reported to is gone, so it sends nothing.
package me.dalmevan.NoPluginStealers;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
  public Metrics(Plugin plugin) throws IOException {
  }

  public boolean start() {
    return true;
  }
}
