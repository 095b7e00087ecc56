/*
 * Runs one action chosen by a kind code, using a target and an argument given at construction.
 * Only kind 0 is handled: it starts loading the "pro_version" in-app product for the BillingStore
 * passed as target. Any other kind does nothing.
 */
package app.ads;

import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;

/**
 * What run() does depends on kind: 0 loads billing products (target the BillingStore, argument the
 * log tag).
 */
public final class DispatchTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                BillingStore store = (BillingStore) this.target;
                String tag = (String) this.argument;
                // getClass() throws NullPointerException when target is null, so the task stops
                // before it logs or queries.
                store.getClass();
                BillingStore.logMessage(tag, "setup successful, now loading the products...");
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("pro_version").setProductType("inapp").build();
                // The query is asynchronous, so run returns at once. The store's state changes
                // later, in ProductsCallback.
                store.client.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(),
                        new ProductsCallback(store));
                break;
            }
        }
    }
}
