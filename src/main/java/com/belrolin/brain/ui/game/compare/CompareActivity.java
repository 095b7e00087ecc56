/*
 * Opens the compare game by supplying a new CompareFragment as the screen's fragment.
 */
package com.belrolin.brain.ui.game.compare;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class CompareActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new CompareFragment();
    }
}
