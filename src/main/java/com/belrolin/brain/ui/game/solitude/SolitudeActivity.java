/*
 * Hosts the solitude game by handing a new SolitudeFragment to the GameActivity base through
 * createFragment.
 */
package com.belrolin.brain.ui.game.solitude;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class SolitudeActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new SolitudeFragment();
    }
}
