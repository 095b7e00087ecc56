/*
 * Opens the change game by supplying a new ChangeFragment as the screen's fragment.
 */
package com.belrolin.brain.ui.game.change;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class ChangeActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new ChangeFragment();
    }
}
