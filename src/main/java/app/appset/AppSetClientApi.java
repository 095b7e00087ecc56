/*
 * Exposes App Set ID lookup as a GoogleApi. A static Api built from AppSetClientBuilder is shared
 * by all instances. Each request first checks service availability and either submits a call that
 * needs the APP_SET_ID feature or returns an already failed task.
 */
package app.appset;

import android.content.Context;

import app.appset.api.AppSetFeatures;
import app.appset.api.AppSetIdResult;
import app.appset.api.AppSetIdSource;
import app.dispatch.CallDispatcher;
import app.gms.ApiFeature;
import app.gms.ServicesAvailability;
import app.gms.api.ApiCall;
import app.gms.api.BuiltApiCall;
import app.tasks.PendingTask;
import app.tasks.TaskResults;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;

public final class AppSetClientApi extends GoogleApi<Api.ApiOptions.NoOptions> implements AppSetIdSource
{
    public static final Api<Api.ApiOptions.NoOptions> API;
    public final Context context;
    public final ServicesAvailability availability;

    static
    {
        // The client key and builder are created once per class load, so every AppSetClientApi
        // shares one Api definition.
        Api.ClientKey clientKey = new Api.ClientKey<>();
        AppSetClientBuilder builder = new AppSetClientBuilder();

        API = new Api<>("AppSet.API", builder, clientKey);
    }

    public AppSetClientApi(Context context, ServicesAvailability availability)
    {
        super(context, API, Api.ApiOptions.a, GoogleApi.Settings.b);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final PendingTask<AppSetIdResult> getAppSetIdInfo()
    {
        // Availability is checked against the same minimum version AppSetClient reports, before
        // any connection is made.
        int isGooglePlayServicesAvailable = availability.checkAvailability(context, 212800000);

        // Only a result of exactly 0 submits the call; any other value fails without touching the
        // service.
        if (isGooglePlayServicesAvailable == 0)
        {
            ApiCall.Builder builder = new ApiCall.Builder<>();
            builder.features = new ApiFeature[] {AppSetFeatures.APP_SET_ID};

            int requestType = 0;

            builder.runner = new CallDispatcher(16, this);
            // With this false, the call does not try to resolve a missing APP_SET_ID feature.
            builder.resolveMissingFeatures = false;
            builder.methodKey = 27601;
            // builder.features, resolveMissingFeatures and methodKey are read after being set, so
            // they must be assigned first.
            return c(requestType, new BuiltApiCall(builder, builder.features, builder.resolveMissingFeatures, builder.methodKey));
        }
        // The returned task is already failed, carrying status code 17 in an ApiException.
        Status status = new Status(17, null, null, null);

        return TaskResults.forException(new ApiException(status));
    }
}
