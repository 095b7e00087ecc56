package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' {@code FullScreenContentCallback}: told when a full-screen ad shows, fails to show or closes. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    public void onAdDismissedFullScreenContent() {}
}
