package app.ads;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class RestorePurchasesListener implements t4.a_2.a_3, q6.a_2 {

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
        final BillingStore outer = (BillingStore) owner;
        final String methodName = (String) payload;
        BillingStore.logMessage(methodName, "response code: " + billingResult.a);
        final BillingStore.StoreCallback callback = outer.callback;
        switch (billingResult.a) {
            case 0:
                if (purchases.isEmpty()) {
                    BillingStore.logMessage(methodName, "nothing to restore");
                    callback.onNothingToRestore();
                    return;
                }
                BillingStore.logMessage(methodName, "received " + purchases.size() + " purchase(s)");
                for (Purchase p : (List<Purchase>) purchases) {
                    final String logInfo = " - [order id: " + p.getOrderId() + "]";
                    BillingStore.logPurchaseMessage("handleExistingPurchase", "handling existing purchase", logInfo);
                    int state = p.getPurchaseState();
                    if (state != 1) {
                        BillingStore.logPurchaseMessage("handleExistingPurchase", "purchase is pending", logInfo);
                        callback.onPurchasePending();
                        continue;
                    }
                    boolean acknowledged = p.c.optBoolean("acknowledged", true);
                    if (!acknowledged) {
                        BillingStore.logPurchaseMessage("handleExistingPurchase", "purchase needs acknowledgment", logInfo);
                        outer.acknowledgePurchase(p, new ExistingPurchaseAckListener(outer, logInfo, p));
                        continue;
                    }
                    BillingStore.logPurchaseMessage("handleExistingPurchase", "purchase is already acknowledged, we call restoreSuccess()", logInfo);
                    BillingStore.log.activatePro(p.getOrderId());
                    callback.onRestoreSuccess();
                }
                return;
            default:
                BillingStore.logMessage(methodName, "invalid response code: " + billingResult.a);
                callback.onError();
        }
    }

    @Override
    public final Object k() {
        final r4.o_2 out = (r4.o_2) owner;
        final Map<String, Integer> problems = (Map<String, Integer>) payload;
        for (Map.Entry<String, Integer> e : problems.entrySet()) {
            out.i.c(
                e.getValue(),
                o4.c_2.a_2.INVALID_PAYLOD,
                e.getKey()
            );
        }
        return null;
    }

    @Override
    public final Object m(q6.g_2 task) {
        final com.google.firebase.remoteconfig.internal.b_2 outer = (com.google.firebase.remoteconfig.internal.b_2) owner;
        final Date date = (Date) payload;
        if (task.l()) {
            // Record the successful fetch time
            com.google.firebase.remoteconfig.internal.c_2 metadata = outer.g;
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            final Exception ex = task.h();
            if (ex != null) {
                if (ex instanceof FirebaseRemoteConfigFetchThrottledException) {
                    outer.g.g();
                } else {
                    outer.g.f();
                }
            }
        }
        return task;
    }
}
