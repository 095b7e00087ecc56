package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play Billing's {@code BillingClient} (com.android.billingclient:billing), which is
 * not served here. It takes no payment: it connects, lists each product asked for (without a price),
 * owns no purchase and ends every purchase flow unpaid. Only a test's own call to
 * {@link #setTestPurchase} makes it report a purchase. Results arrive on the main looper, as the real
 * client's do. Only the members the app calls.
 */
public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_NOT_OWNED = 8;
    }

    private static final String TAG = "BillingClient";
    private static Purchase testPurchase;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook, called by tests only: the purchase the store then owns and sells; null for none. */
    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        Log.d(TAG, "startConnection (stand-in store)");
        post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) details.add(new ProductDetails(p.productId));
        post(() -> l.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener l) {
        Purchase owned = testPurchase;
        List<Purchase> purchases = owned == null ? Collections.emptyList() : Collections.singletonList(owned);
        post(() -> l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase owned = testPurchase;
        BillingResult result = owned != null && owned.getPurchaseToken().equals(params.purchaseToken)
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        post(() -> l.onAcknowledgePurchaseResponse(result));
    }

    /** The flow opens (OK); its outcome reaches the PurchasesUpdatedListener: unpaid unless a test set a purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase bought = testPurchase;
        Log.d(TAG, "launchBillingFlow " + params.productIds + " (stand-in store)");
        post(() -> {
            if (bought != null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(bought));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                        "The stand-in store takes no payment: the purchase was not completed."), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
