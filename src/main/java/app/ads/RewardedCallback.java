/*
 * Reacts to full-screen events of a rewarded ad. After both a successful show and a failed show it
 * starts loading the next rewarded ad. A failure also shows an error dialog while the activity is
 * alive, and dismissal is only logged.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.flip.GameScreens;
import app.game.screen.FragmentHostActivity;
import app.ui.ViewUtils;

import ch.belrolin.brain.android.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedCallback extends FullScreenContentCallback {
    public final Activity activity;

    public RewardedCallback(FragmentHostActivity fragmentHostActivity) {
        this.activity = fragmentHostActivity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("AdService", "Rewarded ad was dismissed");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("AdService", "Rewarded ad failed to show: " + adError.getMessage());
        Activity activity = this.activity;
        // The reload runs before the liveness check, so a new ad is requested even when no dialog
        // can be shown.
        AdService.loadRewarded(activity);
        if (!ViewUtils.isActivityAlive(activity)) {
            return;
        }
        // The dialog needs a live activity, which the check above ensures.
        GameScreens.showMessageDialog(activity, R.string.c_game_rewarded_ads_error);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("AdService", "Rewarded ad was shown");
        AdService.loadRewarded(this.activity);
    }
}
