/*
 * Handles the acknowledgment result for a newly bought purchase from onPurchasesUpdated. Code 0
 * records the order through the shared ProStatus and reports onPurchaseAcknowledged; any other
 * code logs the debug message and reports onError. It differs from ExistingPurchaseAckListener
 * only in its log header and success callback.
 */
package app.ads;

import app.support.EnumNames;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public final class NewPurchaseAckListener implements AcknowledgePurchaseResponseListener {

    public final BillingStore store;
    public final String orderTag;
    public final Purchase purchase;

    public NewPurchaseAckListener(BillingStore s, String tag, Purchase p) {
        store = s;
        orderTag = tag;
        purchase = p;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        store.logPurchaseMessage(
            "handleNewPurchase",
            EnumNames.appendIndex("purchase acknowledgment response code: ", billingResult.getResponseCode()),
            orderTag
        );
        final BillingStore.StoreCallback callback = store.callback;
        switch (billingResult.getResponseCode()) {
            case 0:
                store.logPurchaseMessage("handleNewPurchase", "purchase acknowledged", orderTag);
                // Pro is activated only after the acknowledgment succeeds; a failed acknowledgment
                // leaves it untouched and only reports onError.
                store.log.activatePro(purchase.getOrderId());
                callback.onPurchaseAcknowledged();
                return;
            default:
                store.logPurchaseMessage(
                    "handleNewPurchase",
                    "error acknowledging purchase: " + billingResult.getDebugMessage(),
                    orderTag
                );
                callback.onError();
        }
    }
}
