// Stand-in for Paper's LifecycleEventManager: keeps handlers per event type until the server fires it.
package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.plugin.lifecycle.event.handler.LifecycleEventHandler;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;
import java.util.ArrayList;
import java.util.List;

public final class LifecycleEventManager {
    private record Entry<E>(LifecycleEventType<E> type, LifecycleEventHandler<? super E> handler) {
    }

    private final List<Entry<?>> entries = new ArrayList<>();

    public <E> void registerEventHandler(LifecycleEventType<E> type, LifecycleEventHandler<? super E> handler) {
        entries.add(new Entry<>(type, handler));
    }

    @SuppressWarnings("unchecked")
    public <E> void fire(LifecycleEventType<E> type, E event) {
        // Paper's manager has no fire; this runs handlers of this exact type in registration
        // order.
        for (Entry<?> e : entries) if (e.type == type) ((LifecycleEventHandler<E>) e.handler).run(event);
    }
}
