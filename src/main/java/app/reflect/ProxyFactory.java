/*
 * Builds a dynamic proxy that implements one interface and sends each call to the given handler; a
 * null handler yields null, not a proxy.
 */
package app.reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class ProxyFactory {
    public static <T> T createProxy(Class<T> type, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        ClassLoader loader = ProxyFactory.class.getClassLoader();
        Object proxy = Proxy.newProxyInstance(loader, new Class[] { type }, handler);
        return type.cast(proxy);
    }
}
