package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' {@code AdLoadCallback}: told when an ad has loaded or failed to. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
