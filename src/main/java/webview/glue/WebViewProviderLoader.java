/*
 * Obtains a WebViewProviderFactory once, from the support library glue inside the installed
 * WebView package. ProviderHolder's static initializer calls createFactoryHandler, wraps the
 * returned handler in a WebViewProviderFactoryBoundaryInterface proxy and passes it to eh0. If the
 * glue class cannot be found, FallbackWebViewProviderFactory is used instead.
 */
package webview.glue;

import android.os.Build;
import android.webkit.WebView;

import app.reflect.ProxyFactory;

import app.tasks.FallbackWebViewProviderFactory;

import com.google.android.gms.internal.ads.eh0;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public final class WebViewProviderLoader {

    // Created on first use; falls back when the WebView glue classes are missing
    public static final class ProviderHolder {
        /**
         * Set during the JVM's initialisation of ProviderHolder on its first access; other
         * reflective failures become RuntimeException and make that initialisation fail.
         */
        public static final WebViewProviderFactory provider;

        static {
            WebViewProviderFactory factory;
            try {
                factory = new eh0(1,
                        ProxyFactory.createProxy(WebViewProviderFactoryBoundaryInterface.class,
                                createFactoryHandler()));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (ClassNotFoundException e) {
                factory = new FallbackWebViewProviderFactory();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            provider = factory;
        }
    }

    /**
     * Finds the WebView class loader, loads SupportLibReflectionUtil through it without
     * initialising the class, and invokes its static createWebViewProviderFactory to get the
     * handler; a ClassNotFoundException from that lookup is passed on to the caller.
     */
    public static InvocationHandler createFactoryHandler() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        ClassLoader classLoader;
        // From API 28 the loader comes from WebViewClassLoaderCompat; earlier releases call
        // WebView.getFactory by reflection, made accessible, and use the returned factory's class
        // loader, wrapping any reflection error in RuntimeException.
        if (Build.VERSION.SDK_INT >= 28) {
            classLoader = WebViewClassLoaderCompat.getWebViewClassLoader();
        } else {
            try {
                Method getFactory = WebView.class.getDeclaredMethod("getFactory");
                getFactory.setAccessible(true);
                classLoader = getFactory.invoke(null).getClass().getClassLoader();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                        classLoader)
                .getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null);
    }
}
