// Stand-in for ProtocolLib: a plug-in's listener for the packet types it names.
package com.comphenix.protocol.events;

import java.util.List;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter {
  private final List<PacketType> types;

  public PacketAdapter(Plugin plugin, PacketType... types) {
    this.types = List.of(types);
  }

  public List<PacketType> getTypes() {
    return types;
  }

  /**
   * Does nothing here; ProtocolLib's PacketAdapter throws from this method unless a subclass
   * overrides it.
   */
  public void onPacketReceiving(PacketEvent event) {
  }
}
