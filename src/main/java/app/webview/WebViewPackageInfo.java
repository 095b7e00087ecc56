/*
 * Fetches, through reflection on the android.webkit.WebViewFactory class, the PackageInfo of the
 * WebView package loaded into the process.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.lang.reflect.InvocationTargetException;

public final class WebViewPackageInfo {
    public static final int FLAGS;
    
    static {
        FLAGS = 0;
        Uri.parse("*");
        Uri.parse("");
    }
    
    @SuppressLint({"PrivateApi"})
    public static PackageInfo loadedPackageInfo()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getLoadedPackageInfo is static, so it is invoked with a null receiver; lookup and call
        // failures surface as the declared checked exceptions.
        return (PackageInfo)Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke(null);
    }
}
