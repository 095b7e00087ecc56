/*
 * Drives BillingStore against the test billing client with a chosen purchase and checks which
 * StoreCallback methods fire, in order, and whether ProStatus ends up pro. A proxy callback
 * records each method name into calls. Each test connects, then buys or restores, idling the main
 * looper after each step so the store's queued work runs before the assertions. A completed
 * purchase, new or owned, makes the app pro and hides the home screen's remove-ads item; no
 * purchase or a pending one leaves the app free.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.crypto.MiscHelpers;
import app.game.KvStore;
import app.game.ProStatus;
import app.screens.GameScreens;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The pro rules: only a completed purchase that the store reports makes the app pro. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingStoreTest {
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Points the stores at a new data source and empties the pro cache, so a cached pro flag
        // from an earlier test is not read back.
        MiscHelpers.appContext = RuntimeEnvironment.getApplication();
        KvStore.db = new SqliteDataSource();
        ProStatus.store.cache.clear();
        ProStatus.adManager = new PrivacyPreferences();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the test purchase so the next test starts with none unless it sets its own.
        BillingClient.setTestPurchase(null);
        ProStatus.store.cache.clear();
    }

    private BillingStore connect() {
        // The proxy answers every callback method with null, so it only suits callback methods
        // that return void or an object.
        BillingStore store = new BillingStore(activity, (BillingStore.StoreCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {BillingStore.StoreCallback.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        // Runs the connection work posted to the main looper; afterwards connectionState is 3, and
        // onItemUnavailable has already been recorded in every test.
        ShadowLooper.idleMainLooper();
        return store;
    }

    /** What the remove-ads screen does when Buy is tapped on a ready store. */
    private void buy(BillingStore store) {
        store.client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(
                Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(store.stateListener).build())).build());
        ShadowLooper.idleMainLooper();
    }

    private static Purchase purchase(int state, boolean acknowledged) throws Exception {
        // purchaseState 0 is reported as completed and 4 as pending, as the tests show; an
        // unacknowledged purchase takes the acknowledge path, while an acknowledged one is
        // restored as owned.
        return new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"pro_version\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token-1\",\"acknowledged\":" + acknowledged + "}", "");
    }

    private static boolean homeOffersRemoveAds() {
        return GameScreens.createHomeScreen().items.stream().anyMatch(item -> "remove_ads".equals(item.icon));
    }

    @Test
    public void aCompletedPurchaseMakesTheAppPro() throws Exception {
        BillingClient.setTestPurchase(purchase(0, false));
        BillingStore store = connect();
        assertEquals(3, store.connectionState);
        buy(store);
        assertEquals(List.of("onItemUnavailable", "onPurchaseAcknowledged"), calls);
        assertTrue(ProStatus.isPro());
        // The order id from the purchase JSON is kept as the transaction id.
        assertEquals("GPA.1", ProStatus.store.getKv("pro_transaction_id").stringValue);
        assertFalse(homeOffersRemoveAds());
    }

    @Test
    public void restoringAnOwnedPurchaseMakesTheAppPro() throws Exception {
        BillingClient.setTestPurchase(purchase(0, true));
        connect().restorePurchases();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onItemUnavailable", "onRestoreSuccess"), calls);
        assertTrue(ProStatus.isPro());
    }

    @Test
    public void withoutACompletedPurchaseTheAppStaysFree() throws Exception {
        BillingStore store = connect();
        buy(store);
        store.restorePurchases();
        ShadowLooper.idleMainLooper();
        // With no purchase, buying reports onError and restoring reports onNothingToRestore.
        assertEquals(List.of("onItemUnavailable", "onError", "onNothingToRestore"), calls);
        assertFalse(ProStatus.isPro());
        assertTrue(homeOffersRemoveAds());

        calls.clear();
        // A pending purchase (state 4) is reported as pending by both buy and restore, and never
        // makes the app pro.
        BillingClient.setTestPurchase(purchase(4, false));
        buy(store);
        store.restorePurchases();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onPurchasePending", "onPurchasePending"), calls);
        assertFalse(ProStatus.isPro());
    }
}
