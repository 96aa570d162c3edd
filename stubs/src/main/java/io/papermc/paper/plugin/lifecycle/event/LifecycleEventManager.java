// Stand-in for Paper's LifecycleEventManager: keeps a plug-in's handlers until the host fires
// their event.
package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class LifecycleEventManager {
  private final Map<LifecycleEventType<?>, List<Consumer<?>>> handlers = new HashMap<>();

  public <E> void registerEventHandler(LifecycleEventType<E> type, Consumer<? super E> handler) {
    handlers.computeIfAbsent(type, key -> new ArrayList<>()).add(handler);
  }

  /**
   * Called by the host: runs each handler registered for the type, in registration order.
   */
  @SuppressWarnings("unchecked")
  public <E> void fire(LifecycleEventType<E> type, E event) {
    for (Consumer<?> handler : handlers.getOrDefault(type, List.of())) {
      ((Consumer<E>) handler).accept(event);
    }
  }
}
