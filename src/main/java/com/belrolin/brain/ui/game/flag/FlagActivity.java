/*
 * Plugs a FlagFragment into the shared GameActivity screen through the createFragment override.
 */
package com.belrolin.brain.ui.game.flag;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

/**
 * Flag game activity.
 */
public class FlagActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new FlagFragment();
    }
}
