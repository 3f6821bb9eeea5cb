// Stand-in for ProtocolLib: the plug-in itself, installed on the stand-in server, with its packet manager.
package com.comphenix.protocol;

import org.bukkit.plugin.java.JavaPlugin;

public class ProtocolLibrary extends JavaPlugin {
  private static ProtocolManager manager;

  public ProtocolLibrary() {
    manager = new ProtocolManager();
  }

  public static ProtocolManager getProtocolManager() {
    return manager;
  }
}
