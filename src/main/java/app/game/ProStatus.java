/*
 * Tracks pro status in the shared KvStore. A non-blank "pro" value means pro, and activation
 * writes today's date together with the order id.
 */
package app.game;

import app.util.DateUtils;
import app.util.InstanceCache;
import app.util.StringUtils;

import com.belrolin.brain.model.Kv;

import java.util.Date;

public final class ProStatus {
    public static final KvStore store;
    public static BillingManager adManager;

    static {
        store = InstanceCache.getInstance(KvStore.class);
    }

    public static boolean isPro() {
        Kv stat = store.getKv("pro");
        return !StringUtils.isBlank(stat == null ? null : stat.stringValue);
    }

    public static void activatePro(String orderId) {
        String date = DateUtils.isoDateFormat.format(new Date());
        KvStore kvStore = store;
        kvStore.setString("pro", date);
        kvStore.setString("pro_transaction_id", orderId);
        // The disabled-ads marker is written once, so the billing callback fires only on the first
        // activation; later calls just refresh the date and the id.
        if (kvStore.getKv("pro_disabled_rewarded_ads") == null) {
            kvStore.setString("pro_disabled_rewarded_ads", "true");
            adManager.onProActivated();
        }
    }
}
