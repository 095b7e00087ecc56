package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics' {@code FirebaseAnalytics}, which is not served here. It has only
 * the members the app calls, logs each call with android.util.Log and keeps nothing: no event is
 * stored or sent.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "logEvent " + name + " " + params);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        Log.d(TAG, "setAnalyticsCollectionEnabled " + enabled);
    }

    public void resetAnalyticsData() {
        Log.d(TAG, "resetAnalyticsData");
    }
}
