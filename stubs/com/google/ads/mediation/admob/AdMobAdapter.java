package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/** Stand-in for Google Mobile Ads' {@code AdMobAdapter}: the key under which an ad request carries AdMob's extras (such as npa). */
public final class AdMobAdapter implements MediationExtrasReceiver {
}
