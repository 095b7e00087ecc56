package app.ads;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import app.game.ProStatus;
import app.ui.ActivityHost;
import app.util.InstanceCache;

import app.tasks.a_2;
import app.tasks.c_2;
import app.tasks.f0_2;
import app.tasks.f_2;
import app.tasks.g0_2;
import app.tasks.g_2;
import app.tasks.i_2;
import app.tasks.n_2;
import app.tasks.q_2;
import app.tasks.r_2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.v_2;

import java.util.List;

public final class BillingStore implements g_2 {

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

    public final StoreCallback callback;

    public int connectionState = 1;

    public final c_2 client;

    public f_2 stateListener = null;

    /**
     * Creates a new BillingStore instance.
     * @param ctx the activity
     */
    public BillingStore(ActivityHost ctx, StoreCallback cb) {
        this.context = ctx;
        this.callback = cb;
        if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
        client = new c_2(context, this);
        logMessage("constructor", "starting service");
        DispatchTask onReady = new DispatchTask(this, 0, "constructor");
        BillingSetupListener listener = new BillingSetupListener(this, onReady);
        if (client.E()) {
            v_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.A.b(r_2.c(6));
            listener.onBillingSetupFinished(b_2.i);
            return;
        }
        if (client.v == 1) {
            v_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
            client.A.a(r_2.b(37, 6, b_2.d));
            listener.onBillingSetupFinished(b_2.d);
            return;
        }
        if (client.v == 3) {
            v_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            client.A.a(r_2.b(38, 6, b_2.j));
            listener.onBillingSetupFinished(b_2.j);
            return;
        }
        client.v = 1;
        v_2.d("BillingClient", "Starting in-app billing setup.");
        client.C = new q_2(client, listener);
        Intent service = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        service.setPackage("com.android.vending");
        // Code reported with the failure when the service can't be bound
        int errorCode = 1;
        final List<ResolveInfo> intentServices = client.z.getPackageManager().queryIntentServices(service, 0);
        if (intentServices == null || intentServices.isEmpty()) {
            errorCode = 41;
        } else {
            final ResolveInfo resolveInfo = intentServices.get(0);
            final ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            if (serviceInfo != null) {
                final String packageName = serviceInfo.packageName;
                final String className = serviceInfo.name;
                if (!"com.android.vending".equals(packageName) || className == null) {
                    v_2.e("BillingClient", "The device doesn't have valid Play Store.");
                    errorCode = 40;
                } else {
                    ComponentName component = new ComponentName(packageName, className);
                    Intent serviceIntent = new Intent(service);
                    serviceIntent.setComponent(component);
                    serviceIntent.putExtra("playBillingLibraryVersion", client.w);
                    if (client.z.bindService(serviceIntent, client.C, 1)) {
                        v_2.d("BillingClient", "Service was bonded successfully.");
                        return;
                    }
                    v_2.e("BillingClient", "Connection to Billing service is blocked.");
                    errorCode = 39;
                }
            }
        }
        client.v = 0;
        v_2.d("BillingClient", "Billing service unavailable on device.");
        client.A.a(r_2.b(errorCode, 6, b_2.c));
        listener.onBillingSetupFinished(b_2.c);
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
        Log.d("StoreService", header + ": " + msg + transId);
    }

    /**
     * Acknowledges a purchase. Should be called for purchases that are not already acknowledged.
     * @param p the purchase to acknowledge
     * @param listener to receive callback about purchase acknowledgment
     */
    public final void acknowledgePurchase(Purchase p, c3.b_2 listener) {
        final String transId = " - [order id: " + p.getOrderId() + "]";
        if (p.getPurchaseState() != 1) {
            logPurchaseMessage("acknowledgePurchase", "purchase is not fully purchased, state is: " + p.getPurchaseState(), transId);
            return;
        }
        final boolean acknowledged = p.c.optBoolean("acknowledged", true);
        if (acknowledged) {
            logPurchaseMessage("acknowledgePurchase", "purchase is already acknowledged", transId);
            return;
        }
        final String token = p.c.optString("token", p.c.optString("purchaseToken"));
        if (token == null) throw new IllegalArgumentException("Purchase token must be set");
        a_2 params = new a_2();
        params.a = token;
        logPurchaseMessage("acknowledgePurchase", "acknowledging purchase...", transId);
        if (!client.E()) {
            client.A.a(r_2.b(2, 3, b_2.j));
            listener.a(b_2.j);
        } else if (TextUtils.isEmpty(params.a)) {
            v_2.e("BillingClient", "Please provide a valid purchase token.");
            client.A.a(r_2.b(26, 3, b_2.g));
            listener.a(b_2.g);
        } else if (!client.G) {
            client.A.a(r_2.b(27, 3, b_2.b));
            listener.a(b_2.b);
        } else if (client.J(new f0_2(0, client, params, listener), 30000L, new g0_2(client, 0, listener), client.F()) == null) {
            BillingResult result = client.H();
            client.A.a(r_2.b(25, 3, result));
            listener.a(result);
        }
    }

    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        logMessage("onPurchasesUpdated", "response code: " + billingResult.a);
        switch (billingResult.a) {
            case 1:
                logMessage("onPurchasesUpdated", "user canceled");
                break;
            case 7:
                logMessage("onPurchasesUpdated", "item already owned, we will now restore the purchases...");
                restorePurchases();
                break;
            case 0:
                if (purchases == null || purchases.isEmpty()) {
                    logMessage("onPurchasesUpdated", "no purchases");
                    return;
                }
                logMessage("onPurchasesUpdated", "received " + purchases.size() + " purchase(s)");
                for (Purchase p : purchases) {
                    final String transId = " - [order id: " + p.getOrderId() + "]";
                    logPurchaseMessage("handleNewPurchase", "handling new purchase", transId);
                    int state = p.getPurchaseState();
                    if (state != 1) {
                        logPurchaseMessage("handleNewPurchase", "purchase is pending", transId);
                        callback.onPurchasePending();
                        continue;
                    }
                    boolean acknowledged = p.c.optBoolean("acknowledged", true);
                    if (!acknowledged) {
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
                logMessage("onPurchasesUpdated", "invalid response code: " + billingResult.a);
                callback.onError();
        }
    }

    public final void restorePurchases() {
        RestorePurchasesListener listener = new RestorePurchasesListener(this, "restorePurchases");
        if (!client.E()) {
            client.A.a(r_2.b(2, 9, b_2.j));
            listener.onQueryPurchasesResponse(b_2.j, com.google.android.gms.internal.play_billing.n_2.z);
        } else if (TextUtils.isEmpty("inapp")) {
            v_2.e("BillingClient", "Please provide a valid product type.");
            client.A.a(r_2.b(50, 9, b_2.e));
            listener.onQueryPurchasesResponse(b_2.e, com.google.android.gms.internal.play_billing.n_2.z);
        } else if (client.J(new n_2(client, "inapp", listener), 30000L, new i_2(client, 0, listener), client.F()) == null) {
            BillingResult result = client.H();
            client.A.a(r_2.b(25, 9, result));
            listener.onQueryPurchasesResponse(result, com.google.android.gms.internal.play_billing.n_2.z);
        }
    }

}
