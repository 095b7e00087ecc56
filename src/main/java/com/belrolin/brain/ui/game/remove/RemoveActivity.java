/*
 * Hosts the remove game by handing a new RemoveFragment to the GameActivity base through
 * createFragment.
 */
package com.belrolin.brain.ui.game.remove;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class RemoveActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new RemoveFragment();
    }
}
