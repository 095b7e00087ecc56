/*
 * Runnable that, once a game is finished, replaces the host's fragment with a results screen built
 * from the game. It then marks the result completed, so a later run shows nothing. In quest mode
 * it also records whether a rewarded ad may be offered.
 */
package app.flip;

import app.ads.AdService;
import app.crypto.AppHelpers;
import app.crypto.MiscHelpers;
import app.game.QuestManager;
import app.game.screen.FragmentHostActivity;
import app.screen.AppScreenFragment;

import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.Quest;

public final class QuestScreenLauncher implements Runnable {
    public final Game game;
    public final FragmentHostActivity host;

    public QuestScreenLauncher(Game game, FragmentHostActivity host) {
        this.game = game;
        this.host = host;
    }

    @Override
    public final void run() {
        Game game = this.game;
        // A delayed post shows nothing while the game is still on, or once the results are shown.
        if (!game.isFinished() || game.context.result.completed) {
            return;
        }

        AppScreenItem screenItem = new AppScreenItem();
        screenItem.game = game;

        boolean isQuest = game.context.mode.name.equals("quest");
        if (isQuest) {
            // The flag is true only when rewarded ads are purchased in settings, an ad is already
            // loaded and the quest is not completed. With no ad loaded, a load is started and the
            // flag stays false; any exception is reported and also leaves it false.
            boolean showRewarded = false;
            try {
                boolean setting = AdService.settings.isPurchased("settings_rewarded_ads");
                if (setting) {
                    boolean adAvailable = AdService.rewardedAd != null;
                    if (!adAvailable) {
                        AdService.loadRewarded(host);
                    } else {
                        Quest.Status questStatus = QuestManager.getQuestStatus(game);
                        showRewarded = !Quest.Status.completed.equals(questStatus);
                    }
                }
            } catch (Exception e) {
                MiscHelpers.reportException(e);
            }

            screenItem.extras.put("can_show_rewarded_ad", showRewarded);
        }

        AppScreen screen = AppHelpers.buildScreen(19, screenItem);
        AppScreenFragment fragment = new AppScreenFragment();
        fragment.screen = screen;
        host.replaceFragment(fragment, true);
        // This is set last, after the fragment is replaced, so the guard at the top stops any
        // repeat.
        game.context.result.completed = true;
    }
}
