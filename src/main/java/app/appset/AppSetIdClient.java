/*
 * Public App Set ID source that wraps AppSetClientApi and passes its task through a continuation.
 * It also obtains the process-wide LocaleHolder, creating it on first use.
 */
package app.appset;

import android.content.Context;

import app.appset.api.AppSetIdResult;
import app.appset.api.AppSetIdSource;
import app.gms.ServicesAvailability;
import app.scheduling.OverlayConfigFactory;
import app.tasks.PendingTask;

public final class AppSetIdClient implements AppSetIdSource
{
    public final AppSetClientApi api;
    public final LocaleHolder manager;

    public AppSetIdClient(Context context)
    {
        ServicesAvailability availability = ServicesAvailability.INSTANCE;
        api = new AppSetClientApi(context, availability);
        LocaleHolder holder;
        // Lazily creates the shared holder on the application context
        synchronized (LocaleHolder.class)
        {
            if (LocaleHolder.instance == null)
            {
                LocaleHolder.instance = new LocaleHolder(context.getApplicationContext());
            }
            holder = LocaleHolder.instance;
        }
        manager = holder;
    }

    @Override
    public final PendingTask<AppSetIdResult> getAppSetIdInfo()
    {
        PendingTask<AppSetIdResult> pendingResultToHandle = api.getAppSetIdInfo();

        // Callers get the continuation's task, not the raw API task, so its outcome is whatever
        // OverlayConfigFactory(2, this) derives from it.
        return pendingResultToHandle.continueWith(new OverlayConfigFactory(2, this));
    }
}
