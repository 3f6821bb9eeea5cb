// Stand-in for ProtocolLib: a packet on its way, which a listener may cancel.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

import com.comphenix.protocol.PacketType;

public class PacketEvent {
  private final PacketContainer packet;
  private final Player player;
  private boolean cancelled;

  public PacketEvent(PacketContainer packet, Player player) {
    this.packet = packet;
    this.player = player;
  }

  public PacketType getPacketType() {
    return packet.getType();
  }

  public Player getPlayer() {
    return player;
  }

  public PacketContainer getPacket() {
    return packet;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancel) {
    cancelled = cancel;
  }
}
