/*
 * Plugs a HeaviestFragment into the shared GameActivity screen through the createFragment
 * override.
 */
package com.belrolin.brain.ui.game.heaviest;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

/**
 * Heaviest game activity.
 */
public class HeaviestActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new HeaviestFragment();
    }
}
