/*
 * Decides where the user goes after a pre-game interstitial closes or fails to show. It holds the
 * activity and the game passed from AdService.showInterstitial. Dismissal and show failure both
 * lead into the game: BrainSpeedActivity for the "blitz" mode, and Navigation.startGame for every
 * other mode. After a successful show, and after a failed show, it starts loading the next
 * interstitial.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.datastore.preferences.protobuf.Navigation;

import app.game.screen.FragmentHostActivity;

import com.belrolin.brain.android.ui.brainSpeed.BrainSpeedActivity;
import com.belrolin.brain.model.Game;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final Game game;

    public InterstitialCallback(FragmentHostActivity fragmentHostActivity, Game game) {
        this.activity = fragmentHostActivity;
        this.game = game;
    }

    /**
     * After the ad closes the user continues into the game. Blitz mode opens BrainSpeedActivity
     * with its game context reset; every other mode goes through Navigation.startGame.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("AdService", "Interstitial ad was dismissed");
        Log.d("AdService", "Going to the game");
        Game game = this.game;
        Activity activity = this.activity;
        // The mode is compared by its name string, so only the exact text "blitz" takes this
        // branch.
        if (game.context.mode.name.equals("blitz")) {
            Intent intent = new Intent(activity, (Class<?>) BrainSpeedActivity.class);
            intent.putExtra("game", game);
            game.context.reset();
            activity.startActivity(intent);
            return;
        }
        Navigation.startGame(activity, game);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show still sends the user on to the game, so the ad never stands in the way of
        // play.
        Log.d("AdService", "Interstitial ad failed to show: " + adError.getMessage());
        Activity activity = this.activity;
        // The ad that failed is replaced by a new load, which clears AdService.interstitialAd
        // until the new load succeeds.
        AdService.loadInterstitial(activity);
        Log.d("AdService", "Going to the game");
        Game game = this.game;
        if (game.context.mode.name.equals("blitz")) {
            Intent intent = new Intent(activity, (Class<?>) BrainSpeedActivity.class);
            intent.putExtra("game", game);
            game.context.reset();
            activity.startActivity(intent);
            return;
        }
        Navigation.startGame(activity, game);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("AdService", "Interstitial ad was shown");
        // A shown interstitial cannot be shown again, so the next one is requested as soon as this
        // one appears.
        AdService.loadInterstitial(this.activity);
    }
}
