/*
 * Hosts the unique game screen by handing GameActivity a new UniqueFragment whenever one is
 * requested.
 */
package com.belrolin.brain.ui.game.unique;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class UniqueActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new UniqueFragment();
    }
}
