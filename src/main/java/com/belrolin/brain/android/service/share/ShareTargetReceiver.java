/*
 * Handles the callback sent after a share chooser completes. It works out which share method was
 * picked and logs a share analytics event built from the parameters attached to the callback
 * intent, and does nothing when those parameters are absent.
 */
package com.belrolin.brain.android.service.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.chooser.ChooserResult;
import android.util.Log;

import unnamed.Analytics;
import unnamed.IntentExtras;
import unnamed.ServiceLocator;

public class ShareTargetReceiver extends BroadcastReceiver {

    private static final String TAG = "ShareService";
    public static final Analytics analytics = (Analytics) ServiceLocator.get(Analytics.class);

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Share callback received");

        try {
            Bundle params = intent.getBundleExtra("analyticsParameters");
            if (params == null) {
                Log.d(TAG, "Share callback has no analytics parameters");
                return;
            }

            // The method stays "unknown" when no target can be read or when the chooser result has
            // a type not handled below.
            String method = "unknown";
            ChooserResult result;
            // On API level 35 and up, a ChooserResult extra, when present, tells a chosen app
            // apart from the system copy and edit actions. Otherwise, including when that extra is
            // missing, only the chosen component's package name is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                    && (result = (ChooserResult) IntentExtras.getParcelable(intent, ChooserResult.class)) != null) {
                switch (result.getType()) {
                    case ChooserResult.CHOOSER_RESULT_SELECTED_COMPONENT:
                        ComponentName component = result.getSelectedComponent();
                        if (component != null) {
                            method = component.getPackageName();
                        }
                        break;
                    case ChooserResult.CHOOSER_RESULT_COPY:
                        method = "copy";
                        break;
                    case ChooserResult.CHOOSER_RESULT_EDIT:
                        method = "edit";
                        break;
                }
            } else {
                ComponentName component = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                if (component != null) {
                    method = component.getPackageName();
                }
            }
            Log.d(TAG, "Share action selected: " + method);

            String contentType = params.getString("content_type");
            String itemId = params.getString("item_id");
            // The level is null when the key is absent, so the event carries a level only when the
            // sender set one.
            Integer level = params.containsKey("level")
                    ? params.getInt("level")
                    : null;

            Bundle bundle = new Bundle();
            Analytics.putParam("content_type", contentType, bundle);
            Analytics.putParam("item_id", itemId, bundle);
            Analytics.putParam("method", method, bundle);
            if (level != null) {
                bundle.putInt("level", level);
            }
            Analytics.log(bundle, "share");
        } catch (Exception e) {
            Log.d(TAG, "Invalid share callback", e);
        }
    }
}
