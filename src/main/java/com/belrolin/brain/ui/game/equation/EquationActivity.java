/*
 * Plugs an EquationFragment into the shared GameActivity screen through the createFragment
 * override.
 */
package com.belrolin.brain.ui.game.equation;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

/**
 * Equation game activity.
 */
public class EquationActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new EquationFragment();
    }
}
