// Stand-in internals: Adventure's boss bar implementation service, keeping each bar's viewers.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.bossbar.BossBarImplementation;
import net.kyori.adventure.bossbar.BossBarViewer;

public final class Bars implements BossBarImplementation, BossBarImplementation.Provider {
    public static final List<Bars> ALL = new ArrayList<>();
    public final Set<BossBarViewer> viewers = new LinkedHashSet<>();
    public BossBar bar;

    public BossBarImplementation create(BossBar bar) {
        Bars bars = new Bars();
        bars.bar = bar;
        ALL.add(bars);
        return bars;
    }

    public Iterable<? extends BossBarViewer> viewers() {
        return viewers;
    }
}
