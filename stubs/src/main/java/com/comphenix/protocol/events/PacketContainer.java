// Stand-in for ProtocolLib: a packet and its fields, by kind and index.
package com.comphenix.protocol.events;

import java.util.HashMap;
import java.util.Map;

import com.comphenix.protocol.PacketType;

public class PacketContainer {
  public static class StructureModifier<T> {
    private final Map<Integer, T> values = new HashMap<>();

    /**
     * Values live in a plain map filled only by write. ProtocolLib's modifier reads the real
     * fields of the packet object.
     */
    public T read(int index) {
      return values.get(index);
    }

    public StructureModifier<T> write(int index, T value) {
      values.put(index, value);
      return this;
    }
  }

  private final PacketType type;
  private final StructureModifier<String> strings = new StructureModifier<>();
  private final StructureModifier<String[]> stringArrays = new StructureModifier<>();

  public PacketContainer(PacketType type) {
    this.type = type;
  }

  public PacketType getType() {
    return type;
  }

  public StructureModifier<String> getStrings() {
    return strings;
  }

  public StructureModifier<String[]> getStringArrays() {
    return stringArrays;
  }
}
