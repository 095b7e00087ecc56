package app.ads;

import app.support.EnumNames;

import app.tasks.b_2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public final class ExistingPurchaseAckListener implements b_2 {

    public final BillingStore store;
    public final String orderTag;
    public final Purchase purchase;

    public ExistingPurchaseAckListener(BillingStore s, String tag, Purchase p) {
        store = s;
        orderTag = tag;
        purchase = p;
    }

    @Override
    public final void a(BillingResult billingResult) {
        store.logPurchaseMessage(
            "handleExistingPurchase",
            EnumNames.append("purchase acknowledgment response code: ", billingResult.a),
            orderTag
        );
        switch (billingResult.a) {
            case 0:
                store.logPurchaseMessage("handleExistingPurchase", "purchase acknowledged, we call restoreSuccess()", orderTag);
                BillingStore.log.activatePro(purchase.getOrderId());
                store.callback.onRestoreSuccess();
                return;
            default:
                store.logPurchaseMessage(
                    "handleExistingPurchase",
                    "error acknowledging purchase: " + billingResult.b,
                    orderTag
                );
                store.callback.onError();
        }
    }
}
