// Stand-in for the Bukkit API: the one player on the stand-in server; what it receives is printed.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
  private final Set<String> permissions = new HashSet<>();
  private World world = new World("world");

  @Override
  public void sendMessage(String message) {
    System.out.println("[player] " + message);
  }

  @Override
  public boolean hasPermission(String name) {
    return permissions.contains(name.toLowerCase());
  }

  public void addPermission(String name) {
    permissions.add(name.toLowerCase());
  }

  public World getWorld() {
    return world;
  }

  public void setWorld(World world) {
    this.world = world;
  }
}
