// Stand-in for Paper's ReloadableRegistrarEvent: hands out a registrar.
package io.papermc.paper.plugin.lifecycle.event.registrar;

public interface ReloadableRegistrarEvent<R> {
    R registrar();
}
