package app.ads;

import app.support.EnumNames;

import app.tasks.d_2;

import com.android.billingclient.api.BillingResult;

public final class BillingSetupListener implements d_2 {

    public final BillingStore store;

    public final Runnable onReady;

    public BillingSetupListener(BillingStore s, DispatchTask onReady) {
        store = s;
        this.onReady = onReady;
    }

    public final void onBillingSetupFinished(BillingResult billingResult) {
        store.logMessage(
            "connect",
            EnumNames.append("billing setup finished, response code: ", billingResult.a)
        );
        switch (billingResult.a) {
            case 0:
                store.logMessage("connect", "store is available");
                if (onReady != null) onReady.run();
                return;
            default:
                store.logMessage("connect", "store is unavailable");
                store.connectionState = 4;
                store.callback.onSetupFailed();
        }
    }
}
