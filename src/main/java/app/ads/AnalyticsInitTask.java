package app.ads;

import app.crypto.MiscHelpers;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;

public final class AnalyticsInitTask implements Runnable {

    /**
     * Resets the analytics data, then deletes the installation id. Both steps share one try: the
     * first exception skips the rest and is discarded.
     */
    @Override
    public void run() {
        try {
            FirebaseAnalytics.getInstance(MiscHelpers.appContext).resetAnalyticsData();
            Tasks.await(FirebaseInstallations.getInstance().delete());
        } catch (Exception ignored) {
            ;
        }
    }
}
