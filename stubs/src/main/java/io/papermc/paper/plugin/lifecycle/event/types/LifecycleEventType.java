// Stand-in for Paper's LifecycleEventType: the key of one kind of lifecycle event.
package io.papermc.paper.plugin.lifecycle.event.types;

public final class LifecycleEventType<E> {
}
