package com.belrolin.brain.ui.game.clock;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

/**
 * Hosts the clock game by supplying a new ClockFragment.
 */
public class ClockActivity extends GameActivity {

    /**
     * @return new instance of a particular {@link Fragment}
     */
    @Override
    public Fragment createFragment() {
        return new ClockFragment();
    }
}
