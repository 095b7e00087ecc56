/*
 * Backs BillingManager with the default SharedPreferences of the application context. The order id
 * passed to purchase is stored under the privacy acceptance key. getTransactionId reads that key
 * back, and isConnected checks only whether it is present. isPurchased and isBillingReady read
 * boolean flags, and onProActivated turns the rewarded-ads flag off.
 */
package app.ads;

import app.crypto.MiscHelpers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.game.BillingManager;

public final class PrivacyPreferences implements BillingManager {

    @Override
    public final String getTransactionId() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MiscHelpers.appContext);
        return prefs.getString("settings_privacy_acceptance_date", null);
    }

    @Override
    public final boolean isBillingReady() {
        // True unless the percentiles flag has been stored as false.
        return isPurchased("settings_percentiles");
    }

    @Override
    public final void onProActivated() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MiscHelpers.appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("settings_rewarded_ads", false);
        // apply writes to disk asynchronously, while the in-memory value is visible to later reads
        // at once.
        editor.apply();
    }

    @Override
    public final boolean isPurchased(String SKU) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MiscHelpers.appContext);
        // A missing key counts as purchased, so any SKU that was never written returns true.
        return prefs.getBoolean(SKU, true);
    }

    @Override
    public final void purchase(String orderId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MiscHelpers.appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("settings_privacy_acceptance_date", orderId);
        editor.apply();
    }

    @Override
    public final boolean isConnected() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MiscHelpers.appContext);
        return prefs.contains("settings_privacy_acceptance_date");
    }

}
