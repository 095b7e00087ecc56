package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing's {@code ProductDetailsResponseListener}: receives the result of a product query. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
