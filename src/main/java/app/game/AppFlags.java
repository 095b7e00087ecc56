/*
 * Exposes the shared KvStore and StatsTracker, fetched once from InstanceCache at class load, plus
 * an always-true flag.
 */
package app.game;

import app.util.InstanceCache;

public final class AppFlags {
    public static final KvStore store;
    public static final StatsTracker stats;
    public static final boolean enabled;

    static {
        store = InstanceCache.getInstance(KvStore.class);
        stats = InstanceCache.getInstance(StatsTracker.class);
        enabled = true;
    }
}
