/*
 * Wraps a Play Billing client for in-app products and turns its asynchronous results into
 * StoreCallback events. The constructor builds the client with this object as the purchase
 * listener and starts the connection, whose result BillingSetupListener handles. Purchase updates
 * arrive in onPurchasesUpdated, and restore queries arrive in RestorePurchasesListener.
 * Unacknowledged purchases go through acknowledgePurchase to NewPurchaseAckListener or
 * ExistingPurchaseAckListener, and each success path calls activatePro on the shared ProStatus
 * with the order id before notifying the callback.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.game.ProStatus;
import app.util.InstanceCache;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class BillingStore implements PurchasesUpdatedListener {

    public static final ProStatus log = InstanceCache.getInstance(ProStatus.class);

    /**
     * Internal callback linked to store events
     */
    public interface StoreCallback {

        void onSetupFailed();

        void onError();

        void onItemUnavailable();

        void onRestoreSuccess();

        void onNothingToRestore();

        void onPurchasePending();

        void onPurchaseAcknowledged();

    }

    /** The activity */
    public final Activity context;

    /**
     * Receives every store outcome; each purchase in a batch triggers its own call, so one update
     * can produce several callbacks.
     */
    public final StoreCallback callback;

    /**
     * Starts at 1; BillingSetupListener sets it to 4 when setup returns a non-zero code.
     */
    public int connectionState = 1;

    public final BillingClient client;

    public ProductDetails stateListener = null;

    /**
     * Creates a new BillingStore instance.
     * @param ctx the activity
     */
    public BillingStore(Activity ctx, StoreCallback cb) {
        this.context = ctx;
        this.callback = cb;
        // The null check runs before the client is built, because the builder needs a real
        // context.
        if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
        // Pending purchases are enabled, so purchases can arrive in a non-purchased state, which
        // onPurchasesUpdated and the restore listener report through onPurchasePending.
        client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        logMessage("constructor", "starting service");
        DispatchTask onReady = new DispatchTask(this, 0, "constructor");
        // The connection is asynchronous: the constructor returns before setup finishes, and
        // onReady runs later only if the setup response code is 0.
        client.startConnection(new BillingSetupListener(this, onReady));
    }

    /**
     * Logs a message using system default tag.
     * @param header the method where the log is invoked
     * @param msg the message to log
     */
    public static void logMessage(String header, String msg) {
        Log.d("StoreService", header + ": " + msg);
    }

    /**
     * Logs a message using system default tag.
     * @param header the method where the log is invoked
     * @param transId the transaction id
     * @param msg the message to log
     */
    public static void logPurchaseMessage(String header, String msg, String transId) {
        // transId is appended directly after msg, so callers pass it with its own leading
        // separator, e.g. " - [order id: 42]".
        Log.d("StoreService", header + ": " + msg + transId);
    }

    /**
     * Acknowledges a purchase. Should be called for purchases that are not already acknowledged.
     * @param p the purchase to acknowledge
     * @param listener to receive callback about purchase acknowledgment
     */
    public final void acknowledgePurchase(Purchase p, AcknowledgePurchaseResponseListener listener) {
        final String transId = " - [order id: " + p.getOrderId() + "]";
        // Returns without ever calling the listener when the purchase is not in state 1 or is
        // already acknowledged, so no callback fires in those cases; the callers here check both
        // conditions before calling.
        if (p.getPurchaseState() != 1) {
            logPurchaseMessage("acknowledgePurchase", "purchase is not fully purchased, state is: " + p.getPurchaseState(), transId);
            return;
        }
        if (p.isAcknowledged()) {
            logPurchaseMessage("acknowledgePurchase", "purchase is already acknowledged", transId);
            return;
        }
        logPurchaseMessage("acknowledgePurchase", "acknowledging purchase...", transId);
        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(), listener);
    }

    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        logMessage("onPurchasesUpdated", "response code: " + billingResult.getResponseCode());
        switch (billingResult.getResponseCode()) {
            case 1:
                logMessage("onPurchasesUpdated", "user canceled");
                break;
            case 7:
                logMessage("onPurchasesUpdated", "item already owned, we will now restore the purchases...");
                // An already-owned item is handled by querying owned purchases, so the outcome is
                // reported through the restore callbacks rather than onPurchaseAcknowledged.
                restorePurchases();
                break;
            case 0:
                // A successful result with no purchases returns without firing any callback.
                if (purchases == null || purchases.isEmpty()) {
                    logMessage("onPurchasesUpdated", "no purchases");
                    return;
                }
                logMessage("onPurchasesUpdated", "received " + purchases.size() + " purchase(s)");
                // Each purchase takes one of three paths: not in state 1 reports pending;
                // purchased but unacknowledged is acknowledged and activated later by
                // NewPurchaseAckListener; already acknowledged activates pro at once. For one
                // pending and one acknowledged purchase, the callback gets onPurchasePending, then
                // onPurchaseAcknowledged.
                for (Purchase p : purchases) {
                    final String transId = " - [order id: " + p.getOrderId() + "]";
                    logPurchaseMessage("handleNewPurchase", "handling new purchase", transId);
                    int state = p.getPurchaseState();
                    if (state != 1) {
                        logPurchaseMessage("handleNewPurchase", "purchase is pending", transId);
                        callback.onPurchasePending();
                        continue;
                    }
                    if (!p.isAcknowledged()) {
                        logPurchaseMessage("handleNewPurchase", "purchase needs acknowledgment", transId);
                        acknowledgePurchase(p, new NewPurchaseAckListener(this, transId, p));
                        continue;
                    }
                    logPurchaseMessage("handleNewPurchase", "purchase is already acknowledged", transId);
                    log.activatePro(p.getOrderId());
                    callback.onPurchaseAcknowledged();
                }
                break;
            default:
                logMessage("onPurchasesUpdated", "invalid response code: " + billingResult.getResponseCode());
                // Any code other than 0, 1 or 7 is treated as an error.
                callback.onError();
        }
    }

    public final void restorePurchases() {
        // Passes the method name as the payload, and the listener uses it as its log header.
        client.queryPurchasesAsync("inapp", new RestorePurchasesListener(this, "restorePurchases"));
    }

}
