package com.belrolin.brain.android.ui.brainSpeed;

import android.view.View;

import com.belrolin.brain.android.ui.common.GameActivity;

import app.flip.CardAnimations;
import app.game.screen.GameFragment;
import app.game2.BaseFlipGame;

/**
 * The brain-speed exam: BlitzGame's rounds, the blitz games' own and the quiz questions between
 * them, played on the game screen one after another up to the results.
 */
public class BrainSpeedActivity extends GameActivity {

    /**
     * The exam's board fades in.
     */
    @Override
    public void onGameFragmentCreated(View fragmentView) {
        CardAnimations.fadeIn(this, fragmentView);
    }

    /**
     * The exam goes on: its rounds come from several games, each with a board of its own, so the
     * next round gets a new board instead of a refresh of this one.
     */
    @Override
    public boolean canSkip() {
        game.context.active = true;
        fragmentRefs.clear();
        replaceFragment(new GameFragment(), false);
        return true;
    }

    /**
     * A restart is a new exam, whose first round gets its own board too.
     */
    @Override
    public boolean onGameRestarted() {
        game.context.reset();
        game = BaseFlipGame.getGame(game.context.meta.code).createGame(game.context);
        return canSkip();
    }
}
