package app.ads;

import app.crypto.MiscHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.game.BillingManager;
import app.game.ServiceRefs;
import app.game.StatsTracker;
import app.game.screen.FragmentHostActivity;
import app.game.screen.LoadingFragment;
import app.util.InstanceCache;

import com.belrolin.brain.model.Game;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds at most one loaded interstitial and one rewarded ad. A null field means no ad is ready.
 */
public abstract class AdService {
    public static final BillingManager settings = InstanceCache.getInstance(PrivacyPreferences.class);
    public static final NoopListener analyticsHolder = InstanceCache.getInstance(NoopListener.class);
    public static i5.a_2 interstitialAd;
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final int timeoutSeconds = 180;
    public static q5.b_2 rewardedAd;

    public static final class InterstitialLoadCallback extends i5.b_2 {
        @Override
        public final void q(w4.k_2 loadAdError) {
            Log.d("AdService", "Error loading interstitial ad: " + loadAdError.b);
        }

        @Override
        public final void s(Object obj) {
            i5.a_2 interstitialAd = (i5.a_2) obj;
            AdService.interstitialAd = interstitialAd;
            Log.d("AdService", "Interstitial ad loaded successfully");
        }
    }

    public static final class RewardedLoadCallback extends i5.b_2 {
        @Override
        public final void q(w4.k_2 loadAdError) {
            Log.d("AdService", "Error loading rewarded ad: " + loadAdError.b);
        }

        @Override
        public final void s(Object obj) {
            q5.b_2 rewardedAd = (q5.b_2) obj;
            AdService.rewardedAd = rewardedAd;
            Log.d("AdService", "Rewarded ad loaded successfully");
        }
    }

    /**
     * A new request is built for every load, so the consent flag is read again each time.
     */
    public static w4.f_2 buildAdRequest() {
        w4.f_2.a_2 builder = new w4.f_2.a_2();
        BillingManager billingManager = settings;
        // Ask for non-personalized ads unless the user allowed personalization
        if (!billingManager.isPurchased("settings_privacy_personalized_ads")) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            builder.a(bundle);
        }
        return new w4.f_2(builder);
    }

    public static void loadInterstitial(Activity activity) {
        try {
            Log.d("AdService", "Start loading interstitial ad");
            // The old ad is cleared before loading. If the load fails the field stays null.
            interstitialAd = null;
            i5.a_2.b(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", buildAdRequest(), new InterstitialLoadCallback());
        } catch (Exception e) {
            MiscHelpers.reportException(e);
        }
    }

    public static void loadRewarded(Activity activity) {
        try {
            Log.d("AdService", "Start loading rewarded ad");
            rewardedAd = null;
            q5.b_2.b(activity, "YOUR_REWARDED_AD_UNIT_ID", buildAdRequest(), new RewardedLoadCallback());
        } catch (Exception e) {
            MiscHelpers.reportException(e);
        }
    }

    /**
     * Requires interstitialAd to be non-null; this method does not check it.
     */
    public static void showInterstitial(FragmentHostActivity activity, Game game) {
        Log.d("AdService", "Start showing interstitial ad");
        Log.d("AdService", "Showing the loading screen");
        try {
            // The loading screen covers the switch to the ad. If it cannot be shown, the ad is
            // still shown.
            activity.replaceFragment(new LoadingFragment(), true);
        } catch (Exception e) {
            // Continue without a loading screen
        }
        // The callback is attached before e() so dismissal and failure events reach it.
        interstitialAd.c(new InterstitialCallback(activity, game));
        ServiceRefs.userRepo.getClass();
        // Play time is stamped when the ad is shown, under the same key used when a rewarded ad
        // pays out.
        long playTimeTotal = StatsTracker.store.getLong("play_time_total");
        ServiceRefs.configRepo.putLong("ad_last_play_time", playTimeTotal);
        interstitialAd.e(activity);
    }
}
