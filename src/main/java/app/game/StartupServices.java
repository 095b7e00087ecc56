/*
 * Loading the class fetches a GameRegistry and then a KvStore from InstanceCache, and keeps
 * neither reference.
 */
package app.game;

import app.util.InstanceCache;

public final class StartupServices {

    static {
        // Initialize services
        final GameRegistry gameRegistry
            = InstanceCache.getInstance(GameRegistry.class);

        final KvStore configRepo = InstanceCache.getInstance(KvStore.class);
    }
}
