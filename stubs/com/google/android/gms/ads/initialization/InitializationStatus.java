package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' {@code InitializationStatus}; the app reads none of its members. */
public interface InitializationStatus {
}
