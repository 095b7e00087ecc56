/*
 * Loading the class asks InstanceCache for the NoopListener instance, and each construction
 * creates an AtomicBoolean set to false.
 */
package app.ads;

import app.util.InstanceCache;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceHolder {

    static {
        NoopListener noopListener = InstanceCache.getInstance(NoopListener.class);
    }

    public ServiceHolder() {
        new AtomicBoolean(false);
    }

}
