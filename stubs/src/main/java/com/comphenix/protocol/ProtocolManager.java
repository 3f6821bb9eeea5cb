// Stand-in for ProtocolLib: hands packets from the player to the listeners and prints packets sent to the player.
package com.comphenix.protocol;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

public class ProtocolManager {
  private final List<PacketAdapter> listeners = new ArrayList<>();

  public void addPacketListener(PacketAdapter listener) {
    listeners.add(listener);
  }

  public PacketContainer createPacket(PacketType type) {
    return new PacketContainer(type);
  }

  /**
   * Only prints string array 0; ProtocolLib would send the packet to the player's client.
   */
  public void sendServerPacket(Player player, PacketContainer packet) throws InvocationTargetException {
    System.out.println("[player] tab from plug-in: " + Arrays.toString(packet.getStringArrays().read(0)));
  }

  /** Called by the server for a packet the player sent; true when a listener cancelled it. */
  public boolean receive(Player player, PacketContainer packet) {
    PacketEvent event = new PacketEvent(packet, player);
    for (PacketAdapter listener : listeners) {
      if (listener.getTypes().contains(packet.getType())) {
        listener.onPacketReceiving(event);
      }
    }
    return event.isCancelled();
  }
}
