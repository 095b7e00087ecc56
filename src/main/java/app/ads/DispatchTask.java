package app.ads;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.play_billing.u3_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;

import app.tasks.c_2;
import app.tasks.h_2;
import app.tasks.j_2;
import app.tasks.k_2;
import app.tasks.r_2;
import app.tasks.s_2;
import app.tasks.t_2;

import v8.l_2$a;

/**
 * What run() does depends on kind: 0 loads billing products, 1 and 2 hand values to the argument,
 * anything else uses the default branch. target and argument must have the types that branch casts
 * to.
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
                store.getClass();
                BillingStore.logMessage(tag, "setup successful, now loading the products...");
                h_2.a_2 builder = new h_2.a_2();
                h_2.b_2.a_2 product_builder = new h_2.b_2.a_2();
                // Requests the single in-app product "pro_version".
                product_builder.a = "pro_version";
                product_builder.b = "inapp";
                h_2.b_2 product = new h_2.b_2(product_builder);
                k8.d_2.a_2 defaultList = k8.d_2.w;
                Object[] elements = {product};
                b1_2.c(1, elements);
                k8.i_2 products = k8.d_2.v(1, elements);
                if (products == null || products.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                } else {
                    HashSet hashSet = new HashSet();
                    k8.a_2 iterator = ((k8.i_2) products).listIterator(0);
                    while (iterator.hasNext()) {
                        h_2.b_2 listedProduct = (h_2.b_2) iterator.next();
                        // Products other than play_pass_subs must all share one type, or the
                        // request is rejected.
                        if (!"play_pass_subs".equals(listedProduct.b)) {
                            hashSet.add(listedProduct.b);
                        }
                    }
                    if (hashSet.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    } else {
                        builder.a = com.google.android.gms.internal.play_billing.h_2.z(products);
                        h_2 products_request = new h_2(builder);
                        c_2 client = store.client;
                        ProductsCallback callback = new ProductsCallback(store);
                        // Every failure branch below reports an empty list. ProductsCallback
                        // therefore always takes its failure path for these.
                        if (!client.E()) {
                            s_2 service = client.A;
                            com.android.billingclient.api.a_2 serviceDisconnected = com.android.billingclient.api.b_2.j;
                            u3_2 eventlog = r_2.b(2, 7, serviceDisconnected);
                            t_2 serviceLogger = (t_2) service;
                            serviceLogger.a(eventlog);
                            callback.onProductsResult(serviceDisconnected, new ArrayList<>());
                        } else if (!client.K) {
                            com.google.android.gms.internal.play_billing.v_2.e("BillingClient", "Querying product details is not supported.");
                            s_2 service = client.A;
                            com.android.billingclient.api.a_2 serviceError = com.android.billingclient.api.b_2.o;
                            u3_2 eventlog = r_2.b(20, 7, serviceError);
                            t_2 serviceLogger = (t_2) service;
                            serviceLogger.a(eventlog);
                            callback.onProductsResult(serviceError, new ArrayList());
                        } else if (client.J(new j_2(client, products_request, callback), 30000L, new k_2(client, 0, callback), client.F()) == null) {
                            com.android.billingclient.api.a_2 billingResult = client.H();
                            s_2 service = client.A;
                            u3_2 eventlog = r_2.b(25, 7, billingResult);
                            t_2 serviceLogger = (t_2) service;
                            serviceLogger.a(eventlog);
                            callback.onProductsResult(billingResult, new ArrayList());
                        }
                    }
                }
                break;
            }
            case 1: {
                u8.q_2 audience = (u8.q_2) this.target;
                q9.b_2 deferred = (q9.b_2) this.argument;
                // Under the target's lock: while b is null, the deferred item is queued in a. Once
                // b exists, its value is fetched with get() and added to b.
                synchronized (audience) {
                    if (audience.b == null) {
                        audience.a.add(deferred);
                    } else {
                        audience.b.add(deferred.get());
                    }
                }
                break;
            }
            case 2: {
                Callable<?> call = (Callable) this.target;
                v8.l_2.b_2 observer = (v8.l_2.b_2) this.argument;
                try {
                    // The value goes to v and exceptions go to w. An exception thrown by v itself
                    // also reaches w.
                    Object value = call.call();
                    ((l_2$a) observer).this$0.v(value);
                } catch (Exception e) {
                    ((l_2$a) observer).this$0.w(e);
                }
                break;
            }
            default: {
                fa.g_2 dispatcher = (fa.g_2) this.target;
                ha.i_2 input = (ha.i_2) this.argument;
                aa.a_2 logger = fa.g_2.f;
                ia.b_2 signature = dispatcher.c(input);
                // A null result is skipped and nothing is added.
                if (signature != null) {
                    dispatcher.b.add(signature);
                }
                break;
            }
        }
    }
}
