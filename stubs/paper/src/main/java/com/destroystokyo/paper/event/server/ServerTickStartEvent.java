// Stand-in for Paper's ServerTickStartEvent: fired before each tick.
package com.destroystokyo.paper.event.server;

import org.bukkit.event.Event;

public class ServerTickStartEvent extends Event {
}
