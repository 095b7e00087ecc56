/*
 * Exposes one shared KvStore and one shared StatsTracker, each fetched from InstanceCache when the
 * class loads.
 */
package app.game;

import app.util.InstanceCache;

/** Shared service references. */
public final class ServiceRefs {
    public static final KvStore configRepo
        = InstanceCache.getInstance(KvStore.class);

    public static final StatsTracker userRepo
        = InstanceCache.getInstance(StatsTracker.class);

}
