/*
 * Receives the billing library's answer to the product query started by DispatchTask and records
 * it in the owning BillingStore. On success it stores the first product's details and sets
 * connectionState to 3; otherwise it sets 4. It then notifies the store's callback either way.
 */
package app.ads;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

public final class ProductsCallback implements ProductDetailsResponseListener {

    public final BillingStore owner;

    public ProductsCallback(BillingStore owner) {
        this.owner = owner;
    }

    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails) {
        BillingStore store = owner;
        store.getClass();
        int responseCode = billingResult.getResponseCode();
        BillingStore.logMessage("loadProducts", "response code: " + responseCode);
        BillingStore.StoreCallback listener = store.callback;
        // Response code 0 is the billing library's OK. An OK with an empty product list still
        // takes the failure branch, and only the first product in the list is kept.
        if (responseCode == 0 && !productDetails.isEmpty()) {
            store.stateListener = productDetails.get(0);
            BillingStore.logMessage("loadProducts", "loaded product: " + store.stateListener.getProductId());
            store.connectionState = 3;
            listener.onItemUnavailable();
        } else {
            BillingStore.logMessage("loadProducts", "cannot load products");
            store.connectionState = 4;
            listener.onSetupFailed();
        }
    }
}
