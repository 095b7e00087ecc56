/*
 * Hosts the sequence game by handing a new SequenceFragment to the GameActivity base through
 * createFragment.
 */
package com.belrolin.brain.ui.game.sequence;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class SequenceActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new SequenceFragment();
    }
}
