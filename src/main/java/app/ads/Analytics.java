/*
 * Sends Firebase Analytics events through one FirebaseAnalytics instance, created the first time
 * it is needed and kept after that. Every exception during logging is swallowed, so a failed event
 * never reaches the caller.
 */
package app.ads;

import app.crypto.MiscHelpers;
import app.util.InstanceCache;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class Analytics {
    public static FirebaseAnalytics firebaseAnalytics;
    public static final NoopListener analyticsHolder = InstanceCache.getInstance(NoopListener.class);

    public static void logEvent(String eventName, Bundle bundle) {
        try {
            analyticsHolder.getClass();
            // The instance is created from the application context on the first call, and later
            // calls reuse it.
            if (firebaseAnalytics == null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(MiscHelpers.appContext);
            }
            firebaseAnalytics.logEvent(eventName, bundle);
        } catch (Exception unused) {
        }
    }

    /**
     * Logs a standard select_content event with the given item id and the content type "Rate".
     */
    public static void logSelectContent(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", id);
        bundle.putString("content_type", "Rate");
        logEvent("select_content", bundle);
    }
}
