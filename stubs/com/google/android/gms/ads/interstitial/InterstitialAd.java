package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for Google Mobile Ads' {@code InterstitialAd} (com.google.android.gms:play-services-ads), which
 * is not served here. A load always fills; showing draws nothing and closes at once. The callbacks run
 * on the main looper in a network's order: loaded, then shown and dismissed; a second show fails.
 */
public final class InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {}

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        Log.d("InterstitialAd", "load " + adUnitId + " " + request + " (stand-in)");
        post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback c = callback;
        if (shown) {
            if (c != null) post(() -> c.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")));
            return;
        }
        shown = true;
        if (c == null) return;
        post(c::onAdShowedFullScreenContent);
        post(c::onAdDismissedFullScreenContent);
    }
}
