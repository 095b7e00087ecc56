/*
 * Holds the current interstitial and rewarded ads in static fields and uses the Google Mobile Ads
 * SDK to load them and to show the interstitial before a game. Each load method clears its stored
 * ad and starts an asynchronous load. The matching load callback puts the new ad into the static
 * field only on success, so after a failure the field stays null. buildAdRequest asks for
 * non-personalized ads unless the user turned on the privacy preference. showInterstitial needs a
 * loaded, non-null interstitialAd, and InterstitialCallback takes over once the ad closes or
 * fails.
 */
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
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdService {
    /**
     * The privacy preferences are read through the BillingManager interface, and isPurchased works
     * as an on/off check of a named setting.
     */
    public static final BillingManager settings = InstanceCache.getInstance(PrivacyPreferences.class);
    public static final NoopListener analyticsHolder = InstanceCache.getInstance(NoopListener.class);
    /**
     * Written only by InterstitialLoadCallback.onAdLoaded and set to null at the start of each
     * loadInterstitial call.
     */
    public static InterstitialAd interstitialAd;
    /**
     * StartupCallback sets this to true once SDK initialization completes, and it starts as false.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final int timeoutSeconds = 180;
    public static RewardedAd rewardedAd;

    public static final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.d("AdService", "Error loading interstitial ad: " + loadAdError.getMessage());
        }

        @Override
        public final void onAdLoaded(InterstitialAd interstitialAd) {
            // Replaces whatever ad was stored before, and showInterstitial shows this one.
            AdService.interstitialAd = interstitialAd;
            Log.d("AdService", "Interstitial ad loaded successfully");
        }
    }

    public static final class RewardedLoadCallback extends RewardedAdLoadCallback {
        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.d("AdService", "Error loading rewarded ad: " + loadAdError.getMessage());
        }

        @Override
        public final void onAdLoaded(RewardedAd rewardedAd) {
            // Stores the ad for later showing, the same way the interstitial callback does.
            AdService.rewardedAd = rewardedAd;
            Log.d("AdService", "Rewarded ad loaded successfully");
        }
    }

    /**
     * Builds a fresh request for each load, so a change to the personalization setting applies
     * from the next load on.
     */
    public static AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        BillingManager billingManager = settings;
        // Ask for non-personalized ads unless the user allowed personalization
        if (!billingManager.isPurchased("settings_privacy_personalized_ads")) {
            Bundle bundle = new Bundle();
            // "npa" set to "1" is the AdMob network extra that requests non-personalized ads.
            bundle.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }
        return builder.build();
    }

    public static void loadInterstitial(Activity activity) {
        try {
            Log.d("AdService", "Start loading interstitial ad");
            // Cleared first so that no old ad sits in the field while a new one loads. It stays
            // null until onAdLoaded runs, and for good if the load fails.
            interstitialAd = null;
            // The call returns at once, and the result comes later through
            // InterstitialLoadCallback.
            InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", buildAdRequest(), new InterstitialLoadCallback());
        } catch (Exception e) {
            // Errors thrown while starting the load are reported and not passed to the caller.
            MiscHelpers.reportException(e);
        }
    }

    public static void loadRewarded(Activity activity) {
        try {
            Log.d("AdService", "Start loading rewarded ad");
            // Same clearing rule as for the interstitial, so rewardedAd is null from here until a
            // load succeeds.
            rewardedAd = null;
            RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID", buildAdRequest(), new RewardedLoadCallback());
        } catch (Exception e) {
            MiscHelpers.reportException(e);
        }
    }

    public static void showInterstitial(FragmentHostActivity activity, Game game) {
        Log.d("AdService", "Start showing interstitial ad");
        Log.d("AdService", "Showing the loading screen");
        try {
            // If the loading screen cannot be shown, the ad is still shown.
            activity.replaceFragment(new LoadingFragment(), true);
        } catch (Exception e) {
            // Continue without a loading screen
        }
        // The callback is attached before show() so dismissal and failure events reach it.
        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(activity, game));
        ServiceRefs.userRepo.getClass();
        // Records the total play time at the moment the ad is shown, under ad_last_play_time.
        // RewardEarnedCallback writes the same key.
        long playTimeTotal = StatsTracker.store.getLong("play_time_total");
        ServiceRefs.configRepo.setLong("ad_last_play_time", playTimeTotal);
        // After this call the InterstitialCallback attached above decides where the user goes
        // next.
        interstitialAd.show(activity);
    }
}
