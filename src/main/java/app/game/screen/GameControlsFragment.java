/*
 * Handles the buttons of the pause screen. Each click checks that the hosting GameActivity is
 * still alive, finds its game fragment and fades the tapped button in. It then acts on the
 * button's tag. Restart records play time, rebuilds the game from its reset context and starts it
 * again. Resume either launches the quest screen for a stopped result or restarts timing and shows
 * the game fragment. Home records play time and leaves. The game is held both by the activity and
 * by the fragment, and restart replaces both references.
 */
package app.game.screen;

import androidx.datastore.preferences.protobuf.Navigation;

import app.crypto.MiscHelpers;
import app.screen.AppScreenFragment;
import app.ui.ViewUtils;
import app.flip.GameScreens;
import app.flip.QuestScreenLauncher;
import app.game2.BaseFlipGame;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.belrolin.brain.android.ui.common.GameActivity;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameResult;
import com.belrolin.brain.model.IFlipView;

import java.util.Date;

/**
 * Handles the restart, resume and home buttons of a paused game.
 */
public class GameControlsFragment extends AppScreenFragment {

    /**
     * Declared as an inner class so that onClick can use the enclosing fragment's getActivity().
     */
    public final class ControlClickListener implements View.OnClickListener {
        @Override
        public final void onClick(final View v) {
            GameActivity activity = (GameActivity) getActivity();

            // Clicks that arrive after the activity has gone are ignored, so no fragment lookup or
            // navigation runs against it.
            if(!ViewUtils.isActivityAlive(activity)) {
                return;
            }

            GameFragment fragment;

            // If the game fragment cannot be found, the exception is reported and the user is sent
            // home instead of acting on the button.
            try {
                fragment = activity.findGameFragment();
            } catch(Exception e) {
                MiscHelpers.reportException(e);
                Navigation.goHome(activity);
                return;
            }

            // Fades the tapped view from half to full opacity over 100 ms. This runs before the
            // switch, so a tag that matches no case still gets the feedback.
            final var anim = new AlphaAnimation(0.5f, 1.0f);
            anim.setDuration(100);
            v.startAnimation(anim);

            switch(v.getTag().toString()) {
                case "buttonRestart":
                    // The fragment is shown again first, then play time is recorded for the old
                    // game before it is replaced below.
                    activity.showFragment(fragment.getClass());

                    Game game = fragment.game;
                    GameFragment.statsTracker.recordPlayTime(game);

                    activity = (GameActivity) fragment.getActivity();

                    // The activity can take over the restart; when onGameRestarted returns true
                    // the game is not rebuilt here.
                    if(activity.onGameRestarted()) {
                        return;
                    }

                    // The shared context is reset, then a new game is created by the controller
                    // found from the meta code. Assigning activity.game and fragment.game together
                    // keeps both pointing at the same new game.
                    fragment.game.context.reset();
                    activity.game =
                            fragment.game = BaseFlipGame.getGame(fragment.game.context.meta.code)
                                    .createGame(fragment.game.context);

                    for(IFlipView flipView : fragment.inputViews) {
                        flipView.setEnabled(true);
                    }

                    // In timed mode the chronometer is shown again and the penalty text is hidden.
                    if(fragment.game.context.mode.timed) {
                        fragment.chronometer.setVisibility(View.VISIBLE);
                        fragment.penaltyText.setVisibility(View.INVISIBLE);
                    }

                    fragment.startTimer();
                    fragment.refreshGame();
                    break;
                case "buttonResume":
                    game = activity.game;

                    // A stopped result does not resume. Its pause mark is cleared and the quest
                    // launcher is posted with zero delay, so it runs after this click handler
                    // returns.
                    if(game.context.result.isStopped()) {
                        game.context.result.pausedAt = null;
                        new Handler().postDelayed(new QuestScreenLauncher(game, activity), 0);
                    } else {
                        GameResult result = fragment.game.context.result;

                        // Only a result that is paused but not stopped gets a new start time and
                        // an active context.
                        if(result.isPaused() && !result.isStopped()) {
                            result.startedAt = new Date();
                            result.pausedAt = null;
                            result.context.active = true;
                        }

                        fragment.startTimer();
                        activity = (GameActivity) fragment.getActivity();

                        if(activity.onRoundStarted()) {
                            return;
                        }

                        // innerEquation rounds that are in phase 1 go through
                        // GameScreens.showGameFragment; every other round shows the same fragment
                        // class again.
                        if(fragment.game.currentRound().getMeta().hasTag("innerEquation")) {
                            game = fragment.game;

                            if(1 == game.context.phase) {
                                GameScreens.showGameFragment(activity, game);
                            } else {
                                activity.showFragment(fragment.getClass());
                            }
                        } else {
                            activity.showFragment(fragment.getClass());
                        }
                    }
                    break;
                case "buttonPauseHome":
                    GameFragment.statsTracker.recordPlayTime(fragment.game);

                    Navigation.goHome(activity);
                    break;
            }
        }
    }

    @Override
    public final View.OnClickListener createClickListener(FragmentHostActivity host) {
        return new ControlClickListener();
    }
}
