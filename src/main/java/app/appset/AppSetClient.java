/*
 * Binds to the App Set ID service through the shared ServiceClient base, supplying the interface
 * descriptor, start action, feature list and minimum version that the base uses to locate and wrap
 * the remote service. Instances come from AppSetClientBuilder.
 */
package app.appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.appset.api.AppSetFeatures;
import app.gms.ApiFeature;
import app.gms.api.ConnectionCallbacks;
import app.gms.api.ConnectionFailedListener;
import app.gms.client.ClientSettings;
import app.gms.client.ServiceClient;

public final class AppSetClient extends ServiceClient
{

    public AppSetClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener)
    {
        // The 300 and the settings and callbacks are handed unchanged to ServiceClient.
        super(context, looper, 300, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final boolean requiresGooglePlayServices()
    {
        return true;
    }

    @Override
    public final int getMinApkVersion()
    {
        // The same value that AppSetClientApi passes to its availability check.
        return 212800000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder proxy)
    {
        // A null binder gives a null interface instead of a wrapper around nothing.
        if (proxy == null)
        {
            return null;
        }

        IInterface queriedInterface = proxy.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        // If the binder lives in this process and already is an AppSetService, it is used
        // directly; otherwise the remote binder is wrapped in a new AppSetService proxy.
        if (queriedInterface instanceof AppSetService)
        {
            return (AppSetService) queriedInterface;
        }

        return new AppSetService(proxy);
    }

    @Override
    public final ApiFeature[] getFeatures()
    {
        return AppSetFeatures.ALL;
    }

    @Override
    public final String getServiceInterfaceDescriptor()
    {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction()
    {
        return "com.google.android.gms.appset.service.START";
    }
}
