// Stand-in for the Bukkit API: the server's installed plug-ins and the event handlers they registered.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
  private record Handler(Plugin plugin, Listener listener, Method method) {
  }

  private final Map<String, Plugin> plugins = new HashMap<>();
  private final List<Handler> handlers = new ArrayList<>();

  public void addPlugin(String name, Plugin plugin) {
    plugins.put(name, plugin);
  }

  public Plugin getPlugin(String name) {
    return plugins.get(name);
  }

  public void disablePlugin(Plugin plugin) {
    plugins.values().remove(plugin);
    handlers.removeIf(handler -> handler.plugin() == plugin);
  }

  public void registerEvents(Listener listener, Plugin plugin) {
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
        handlers.add(new Handler(plugin, listener, method));
      }
    }
  }

  /** Hands the event to every handler that takes its type, cancelled or not. */
  public void callEvent(Object event) throws ReflectiveOperationException {
    for (Handler handler : handlers) {
      if (handler.method().getParameterTypes()[0].isInstance(event)) {
        // A handler's exception propagates from here; Bukkit logs it and goes on.
        handler.method().invoke(handler.listener(), event);
      }
    }
  }
}
