/*
 * Processes the result of a query for owned in-app purchases started by
 * BillingStore.restorePurchases. Each purchased but unacknowledged item is acknowledged through
 * ExistingPurchaseAckListener. Other purchases are reported at once as pending or as restored.
 */
package app.ads;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.io.Serializable;
import java.util.List;

public final class RestorePurchasesListener implements PurchasesResponseListener {

    /** The object that owns this listener */
    public final Object owner;

    /** Extra payload placed externally */
    public final Object payload;

    /**
     * Creates a new instance
     * @param o the listener owner object
     * @param s the extra payload
     */
    public RestorePurchasesListener(Object o, Serializable s) {
        owner = o;
        payload = s;
    }

    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        // The owner must be a BillingStore and the payload a String; BillingStore passes itself
        // and "restorePurchases".
        final BillingStore outer = (BillingStore) owner;
        final String methodName = (String) payload;
        BillingStore.logMessage(methodName, "response code: " + billingResult.getResponseCode());
        final BillingStore.StoreCallback callback = outer.callback;
        switch (billingResult.getResponseCode()) {
            case 0:
                // An empty successful result reports onNothingToRestore once and nothing else.
                if (purchases.isEmpty()) {
                    BillingStore.logMessage(methodName, "nothing to restore");
                    callback.onNothingToRestore();
                    return;
                }
                BillingStore.logMessage(methodName, "received " + purchases.size() + " purchase(s)");
                // Each item can fire its own callback, so restoring two acknowledged purchases
                // calls onRestoreSuccess twice, and a mixed list can call onPurchasePending
                // alongside onRestoreSuccess.
                for (Purchase p : (List<Purchase>) purchases) {
                    final String logInfo = " - [order id: " + p.getOrderId() + "]";
                    BillingStore.logPurchaseMessage("handleExistingPurchase", "handling existing purchase", logInfo);
                    int state = p.getPurchaseState();
                    if (state != 1) {
                        BillingStore.logPurchaseMessage("handleExistingPurchase", "purchase is pending", logInfo);
                        callback.onPurchasePending();
                        continue;
                    }
                    if (!p.isAcknowledged()) {
                        BillingStore.logPurchaseMessage("handleExistingPurchase", "purchase needs acknowledgment", logInfo);
                        // Activation and onRestoreSuccess for this item wait until the
                        // acknowledgment succeeds; if it fails, onError is reported instead.
                        outer.acknowledgePurchase(p, new ExistingPurchaseAckListener(outer, logInfo, p));
                        continue;
                    }
                    BillingStore.logPurchaseMessage("handleExistingPurchase", "purchase is already acknowledged, we call restoreSuccess()", logInfo);
                    BillingStore.log.activatePro(p.getOrderId());
                    callback.onRestoreSuccess();
                }
                return;
            default:
                BillingStore.logMessage(methodName, "invalid response code: " + billingResult.getResponseCode());
                // Any non-zero response code reports onError.
                callback.onError();
        }
    }
}
