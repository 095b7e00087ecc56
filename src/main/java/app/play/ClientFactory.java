/*
 * Provides the client-building method. It receives the context, looper, settings, API options and
 * connection callbacks, and casts the API options to ClientOptions.
 */
package app.play;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.e_2 a(Context context, Looper looper, z5.c_2 settings,
                       com.google.android.gms.common.api.a_2.c_2 apiOptions,
                       com.google.android.gms.common.api.c_2.a_2 connectionCallbacks,
                       com.google.android.gms.common.api.c_2.b_2 failedListener) {
        // This cast throws ClassCastException when the options passed in are not a ClientOptions.
        ClientOptions options = (ClientOptions) apiOptions;
        throw null;
    }
}
