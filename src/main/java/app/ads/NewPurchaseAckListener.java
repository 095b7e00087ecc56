package app.ads;

import app.support.EnumNames;

import app.tasks.b_2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public final class NewPurchaseAckListener implements b_2 {

    public final BillingStore store;
    public final String orderTag;
    public final Purchase purchase;

    public NewPurchaseAckListener(BillingStore s, String tag, Purchase p) {
        store = s;
        orderTag = tag;
        purchase = p;
    }

    @Override
    public final void a(BillingResult billingResult) {
        store.logPurchaseMessage(
            "handleNewPurchase",
            EnumNames.append("purchase acknowledgment response code: ", billingResult.a),
            orderTag
        );
        final BillingStore.StoreCallback callback = store.callback;
        switch (billingResult.a) {
            case 0:
                store.logPurchaseMessage("handleNewPurchase", "purchase acknowledged", orderTag);
                store.log.activatePro(purchase.getOrderId());
                callback.onPurchaseAcknowledged();
                return;
            default:
                store.logPurchaseMessage(
                    "handleNewPurchase",
                    "error acknowledging purchase: " + billingResult.b,
                    orderTag
                );
                callback.onError();
        }
    }
}
