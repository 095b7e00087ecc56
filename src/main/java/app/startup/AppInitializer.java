/*
 * Runs startup initializers named in an app metadata Bundle, once per process, and caches each
 * result. One shared instance is created lazily with double-checked locking. discoverComponents
 * collects every ComponentInitializer class whose metadata value equals the androidx_startup
 * string, then initializes each. initializeComponent creates a class's dependencies before the
 * class itself. It stores every result in the initialized map, so later requests get the same
 * object. A set of classes still in progress detects dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import ch.belrolin.brain.android.R;

import e2.a_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it without
     * locking.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context appContext;
    /**
     * Initializer classes found in the metadata Bundle, and it only grows.
     */
    public final HashSet discovered;
    /**
     * Maps each initializer class to the object its create returned, and acts as the cache that
     * stops a second create.
     */
    public final HashMap initialized;

    public AppInitializer(Context appContext) {
        // Only the application context is kept, so the long-lived singleton holds no activity.
        this.appContext = appContext.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context appContext) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(appContext);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String string = this.appContext.getString(R.string.androidx_startup);
        try {
            if (bundle != null) {
                HashSet hashSet = new HashSet();
                // Metadata entries whose value is the startup marker name initializer classes
                for (String str : bundle.keySet()) {
                    // Only entries whose string value equals the marker resource count. Keys with
                    // other values or non-string values are ignored.
                    if (string.equals(bundle.getString(str, null))) {
                        // An unknown class name ends discovery with a StartupException that wraps
                        // the ClassNotFoundException.
                        Class<?> component = Class.forName(str);
                        if (ComponentInitializer.class.isAssignableFrom(component)) {
                            this.discovered.add(component);
                        }
                    }
                }
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    // The same in-progress set serves every top-level call. Each finished
                    // initialization removes its class from it.
                    initializeComponent((Class) it.next(), hashSet);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }

    /**
     * Returns the cached object if the class is already initialized. Otherwise it builds the
     * dependencies depth-first, then the class, and caches the result.
     */
    public final Object initializeComponent(Class cls, HashSet hashSet) {
        Object create;
        boolean isTracing = a_2.a();
        try {
            if (isTracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // If A depends on B and B depends on A, initializing A adds A, enters B and adds B. B
            // then asks for A, which is still in the set, so this throws. The error reaches the
            // caller wrapped in StartupException by each enclosing frame.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            HashMap hashMap = this.initialized;
            if (!hashMap.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Each initializer class needs an accessible no-argument constructor, and any
                    // failure here is rethrown as StartupException.
                    ComponentInitializer componentInitializer = (ComponentInitializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = componentInitializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            if (!hashMap.containsKey(cls2)) {
                                // Dependencies already in the map are skipped, so shared
                                // dependencies are created only once.
                                initializeComponent(cls2, hashSet);
                            }
                        }
                    }
                    // create runs only after every dependency is in the map.
                    create = componentInitializer.create(this.appContext);
                    // The class leaves the in-progress set before it is cached, so a later request
                    // finds it in the map and not as a cycle.
                    hashSet.remove(cls);
                    hashMap.put(cls, create);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                create = hashMap.get(cls);
            }
            return create;
        } finally {
            Trace.endSection();
        }
    }
}
