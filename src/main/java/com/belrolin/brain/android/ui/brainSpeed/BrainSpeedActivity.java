package com.belrolin.brain.android.ui.brainSpeed;

import android.view.View;

import com.belrolin.brain.android.ui.common.GameActivity;

import app.flip.CardAnimations;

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
}
