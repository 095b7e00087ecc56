/*
 * Hosts the target game by handing a new TargetFragment to the GameActivity base through
 * createFragment.
 */
package com.belrolin.brain.ui.game.target;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class TargetActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new TargetFragment();
    }
}
