package com.android.billingclient.api;

/** Stand-in for Google Play Billing's {@code BillingClientStateListener}: receives the setup result of {@link BillingClient#startConnection}. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
