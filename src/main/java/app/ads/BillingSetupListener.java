/*
 * Receives the outcome of the connection attempt that BillingStore's constructor starts. A
 * response code of 0 logs that the store is available and runs the supplied ready task. Any other
 * code sets the store's connectionState to 4 and reports onSetupFailed through the store callback.
 */
package app.ads;

import app.support.EnumNames;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingSetupListener implements BillingClientStateListener {

    public final BillingStore store;

    /**
     * Runs only after a successful setup; when it is null, success just logs.
     */
    public final Runnable onReady;

    public BillingSetupListener(BillingStore s, DispatchTask onReady) {
        store = s;
        this.onReady = onReady;
    }

    public final void onBillingSetupFinished(BillingResult billingResult) {
        store.logMessage(
            "connect",
            EnumNames.appendIndex("billing setup finished, response code: ", billingResult.getResponseCode())
        );
        switch (billingResult.getResponseCode()) {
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
