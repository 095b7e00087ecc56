package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' {@code OnInitializationCompleteListener}: told when {@code MobileAds.initialize} is done. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
