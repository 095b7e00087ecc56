package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for Google Mobile Ads' {@code RewardedAd} (com.google.android.gms:play-services-ads), which is
 * not served here. A load always fills; showing draws nothing, pays the reward and closes at once. The
 * callbacks run on the main looper in a network's order: loaded, then shown, reward earned, dismissed;
 * a second show fails.
 */
public final class RewardedAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd() {}

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        Log.d("RewardedAd", "load " + adUnitId + " " + request + " (stand-in)");
        post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback c = callback;
        if (shown) {
            if (c != null) post(() -> c.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")));
            return;
        }
        shown = true;
        if (c != null) post(c::onAdShowedFullScreenContent);
        post(() -> rewardListener.onUserEarnedReward(new RewardItem() {}));
        if (c != null) post(c::onAdDismissedFullScreenContent);
    }
}
