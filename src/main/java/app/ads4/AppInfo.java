/*
 * Holds the app context together with the package name read from that context and the version
 * string taken from the SDK options.
 */
package app.ads4;

import android.content.Context;

import app.sdk.SdkOptions;

public final class AppInfo {
    public final Context context;
    public final String packageName;
    public final String sdkVersion;

    public AppInfo(Context context, SdkOptions sdkOptions) {
        this.context = context;
        this.packageName = context.getPackageName();
        this.sdkVersion = sdkOptions.version;
    }
}
