package androidx.appcompat.widget;

import app.game.BillingManager;

/**
 * App code that the release build filed under this library package: the holder of the privacy
 * settings (an app.ads.PrivacyPreferences, set by AppService).
 */
public final class PrivacySettings {
    public static BillingManager preferences;
}
