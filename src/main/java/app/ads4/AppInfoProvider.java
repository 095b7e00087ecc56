/*
 * Builds a new AppInfo on each call to b. It asks the two injected providers for a Context and an
 * SdkOptions, then passes both to the AppInfo constructor.
 */
package app.ads4;

import android.content.Context;

import com.google.android.gms.internal.ads.fc0;
import com.google.android.gms.internal.ads.ij2;
import com.google.android.gms.internal.ads.qc0;
import com.google.android.gms.internal.ads.tj2;

import app.sdk.SdkOptions;

public final class AppInfoProvider implements ij2<AppInfo> {
    public final tj2 contextProvider;
    public final tj2 optionsProvider;

    public AppInfoProvider(fc0 context, qc0 options) {
        this.contextProvider = context;
        this.optionsProvider = options;
    }

    @Override
    public final Object b() {
        // Each provider result is cast. A provider that yields a different type makes this throw
        // ClassCastException.
        Context context = (Context) this.contextProvider.b();
        SdkOptions sdkOptions = (SdkOptions) this.optionsProvider.b();

        return new AppInfo(context, sdkOptions);
    }
}
