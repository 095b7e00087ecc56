package com.android.billingclient.api;

/** Stand-in for Google Play Billing's {@code AcknowledgePurchaseResponseListener}: receives the result of an acknowledgement. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
