/*
 * Hosts the right game by handing a new RightFragment to the GameActivity base through
 * createFragment.
 */
package com.belrolin.brain.ui.game.right;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class RightActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new RightFragment();
    }
}
