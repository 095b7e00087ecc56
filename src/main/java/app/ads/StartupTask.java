/*
 * Loads game data and sounds off the main thread and applies the stored privacy choices to
 * Firebase. The steps run inside a "startup_async" performance trace. Game registry, sounds,
 * quests and percentile thresholds load first. Then the analytics and crash-reporting consent
 * flags turn the matching Firebase collection on or off.
 */
package app.ads;

import app.crypto.MiscHelpers;

import android.content.Context;
import android.util.Log;

import com.belrolin.brain.android.service.AppService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import app.game.BillingManager;
import app.game.GameRegistry;
import app.game.QuestManager;
import app.game.StarRating;
import app.util.InstanceCache;

/**
 * Background startup work. An exception in a loading step is logged, and the privacy settings
 * and trace.stop() still run.
 */
public final class StartupTask implements Runnable {
    public final AppService service;

    public StartupTask(AppService appService) {
        this.service = appService;
    }

    @Override
    public final void run() {
        try {
            // If starting the trace throws, the outer catch skips every step below, including the
            // privacy settings.
            Trace trace = FirebasePerformance.startTrace("startup_async");
            try {
                GameRegistry.reload();
                Context context = MiscHelpers.appContext;
                SoundPlayer.loadSound(context, SoundPlayer.clickSound);
                SoundPlayer.loadSound(context, SoundPlayer.rightSound);
                SoundPlayer.loadSound(context, SoundPlayer.dingSound);
                SoundPlayer.loadSound(context, SoundPlayer.wrongSound);
                QuestManager.reset();
                // The percentile thresholds load through the DbHelper that StarRating.source
                // holds.
                StarRating.source.loadPercentiles();
            } catch (Exception e) {
                Log.w("StartupTask", "Startup loading step failed", e);
            }
            // The settings are read after the loading steps, so the consent flags apply even when
            // a loading step fails.
            BillingManager settings = InstanceCache.getInstance(PrivacyPreferences.class);
            // The analytics consent setting turns measurement collection on or off. The same flag
            // also turns performance collection on or off.
            boolean analyticsAllowed = settings.isPurchased("settings_privacy_analytics");
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.service);
            firebaseAnalytics.setAnalyticsCollectionEnabled(analyticsAllowed);
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(analyticsAllowed);
            // Crash reporting has its own flag, independent of the analytics one.
            boolean crashReportingAllowed = settings.isPurchased("settings_privacy_crash_reporting");
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(crashReportingAllowed);
            trace.stop();
        } catch (Exception e) {
            // Only failures outside the inner try reach here, and then the remaining privacy
            // settings and trace.stop() are skipped.
            Log.w("StartupTask", "Startup failed", e);
        }
    }
}
