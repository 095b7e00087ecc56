/*
 * Purchase backend contract: readiness checks, buying and ownership by SKU, and a callback when
 * pro activates.
 */
package app.game;

public interface BillingManager {
    String getTransactionId();

    boolean isBillingReady();

    void onProActivated();

    boolean isPurchased(String sku);

    void purchase(String sku);

    boolean isConnected();
}
