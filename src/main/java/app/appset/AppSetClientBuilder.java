/*
 * Builds an AppSetClient for the App Set API, passing through the context, looper, settings and
 * callbacks.
 */
package app.appset;

import android.content.Context;
import android.os.Looper;

import app.gms.api.ConnectionCallbacks;
import app.gms.api.ConnectionFailedListener;
import app.gms.client.ClientSettings;

import com.google.android.gms.common.api.Api;

public final class AppSetClientBuilder extends Api.AbstractClientBuilder<AppSetClient, Api.ApiOptions.NoOptions>
{
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions options, ConnectionCallbacks callbacks, ConnectionFailedListener onConnectionFailedListener)
    {
        // The options are only cast, never read; a non-NoOptions value throws ClassCastException.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) options;
        return new AppSetClient(context, looper, clientSettings, callbacks, onConnectionFailedListener);
    }
}
