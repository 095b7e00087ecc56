/*
 * Handles the acknowledgment result for a purchase found while restoring. Code 0 records the order
 * through the shared ProStatus and reports onRestoreSuccess; any other code logs the debug message
 * and reports onError.
 */
package app.ads;

import app.support.EnumNames;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public final class ExistingPurchaseAckListener implements AcknowledgePurchaseResponseListener {

    public final BillingStore store;
    /**
     * Pre-formatted order suffix appended to each log line, e.g. " - [order id: 7]".
     */
    public final String orderTag;
    public final Purchase purchase;

    public ExistingPurchaseAckListener(BillingStore s, String tag, Purchase p) {
        store = s;
        orderTag = tag;
        purchase = p;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        store.logPurchaseMessage(
            "handleExistingPurchase",
            EnumNames.appendIndex("purchase acknowledgment response code: ", billingResult.getResponseCode()),
            orderTag
        );
        switch (billingResult.getResponseCode()) {
            case 0:
                store.logPurchaseMessage("handleExistingPurchase", "purchase acknowledged, we call restoreSuccess()", orderTag);
                // Uses the order id of the purchase captured at construction, since the result
                // carries only a code and a debug message.
                BillingStore.log.activatePro(purchase.getOrderId());
                store.callback.onRestoreSuccess();
                return;
            default:
                store.logPurchaseMessage(
                    "handleExistingPurchase",
                    "error acknowledging purchase: " + billingResult.getDebugMessage(),
                    orderTag
                );
                store.callback.onError();
        }
    }
}
