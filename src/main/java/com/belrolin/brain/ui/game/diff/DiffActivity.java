/*
 * Opens the diff game by supplying a new DiffFragment as the screen's fragment.
 */
package com.belrolin.brain.ui.game.diff;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class DiffActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new DiffFragment();
    }
}
