/*
 * Hosts the superimpose game by handing a new SuperimposeFragment to the GameActivity base through
 * createFragment.
 */
package com.belrolin.brain.ui.game.superimpose;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class SuperimposeActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new SuperimposeFragment();
    }
}
