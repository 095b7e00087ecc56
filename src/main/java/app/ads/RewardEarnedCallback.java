/*
 * Handles the reward from a rewarded ad. It records the play time at the moment of the reward and
 * then opens QuestAdRewardActivity for the stored game. The reward screen opens only while the
 * activity is still alive.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.game.ServiceRefs;
import app.game.StatsTracker;
import app.game.screen.FragmentHostActivity;
import app.ui.ViewUtils;

import com.belrolin.brain.android.ui.quest.QuestAdRewardActivity;
import com.belrolin.brain.model.Game;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardEarnedCallback implements OnUserEarnedRewardListener {
    public final Activity activity;
    public final Game game;

    public RewardEarnedCallback(FragmentHostActivity fragmentHostActivity, Game game) {
        this.activity = fragmentHostActivity;
        this.game = game;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("AdService", "Rewarded ad user earned reward");
        // Uses the same ad_last_play_time key that AdService.showInterstitial writes. It is
        // written before the liveness check, so a reward is recorded even when no screen opens.
        long playTimeTotal = StatsTracker.store.getLong("play_time_total");
        ServiceRefs.configRepo.setLong("ad_last_play_time", playTimeTotal);
        Activity activity = this.activity;
        // The reward can arrive after the activity has finished. Starting an activity from it then
        // would be pointless, so the method stops here.
        if (!ViewUtils.isActivityAlive(activity)) {
            Log.d("AdService", "Activity is dead");
            return;
        }
        Log.d("AdService", "Going to the ad reward screen");
        Intent intent = new Intent(activity, (Class<?>) QuestAdRewardActivity.class);
        intent.putExtra("game", this.game);
        activity.startActivity(intent);
    }
}
