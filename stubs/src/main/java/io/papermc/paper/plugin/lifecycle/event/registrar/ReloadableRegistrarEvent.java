// Stand-in for Paper's ReloadableRegistrarEvent: hands out the registrar of a lifecycle event.
package io.papermc.paper.plugin.lifecycle.event.registrar;

public interface ReloadableRegistrarEvent<R> {
  R registrar();
}
