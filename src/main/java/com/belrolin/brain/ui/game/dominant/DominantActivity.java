/*
 * Opens the dominant game by supplying a new DominantFragment as the screen's fragment.
 */
package com.belrolin.brain.ui.game.dominant;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class DominantActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new DominantFragment();
    }
}
