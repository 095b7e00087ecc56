package app.ads;

import java.util.ArrayList;

import app.tasks.f_2;

public final class ProductsCallback {

    public final BillingStore owner;

    public ProductsCallback(BillingStore owner) {
        this.owner = owner;
    }

    /**
     * store.callback must be set before this runs; it is dereferenced on both paths.
     */
    public void onProductsResult(com.android.billingclient.api.a_2 billingResult, ArrayList<f_2> productDetails) {
        BillingStore store = owner;
        store.getClass();
        int responseCode = billingResult.a;
        BillingStore.logMessage("loadProducts", "response code: " + responseCode);
        BillingStore.StoreCallback listener = store.callback;
        // Success needs response code 0 and at least one product. Only the first product is kept.
        // Failure sets state 4 and notifies onSetupFailed.
        if (responseCode == 0 && !productDetails.isEmpty()) {
            store.stateListener = (f_2) productDetails.get(0);
            BillingStore.logMessage("loadProducts", "loaded product: " + store.stateListener.e);
            store.connectionState = 3;
            listener.onItemUnavailable();
        } else {
            BillingStore.logMessage("loadProducts", "cannot load products");
            store.connectionState = 4;
            listener.onSetupFailed();
        }
    }
}
