/*
 * Keeps one instance per class name. The instance is created through the class's no-argument
 * constructor on the first request and returned from the map afterwards. A creation failure is
 * rethrown wrapped in RuntimeException, and nothing is cached for it.
 */
package app.util;

import java.util.HashMap;

public final class InstanceCache {
    public static final HashMap instances = new HashMap();

    public static <T> T getInstance(Class<? extends T> clazz) {
        Object instance = instances.get(clazz.getName());
        if (instance == null) {
            try {
                instance = clazz.newInstance();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            instances.put(clazz.getName(), instance);
        }
        return (T) instance;
    }
}
