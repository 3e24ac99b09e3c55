// Stand-in for Paper's LifecycleEventType.
package io.papermc.paper.plugin.lifecycle.event.types;

public final class LifecycleEventType<E> {
}
