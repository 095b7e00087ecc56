package com.belrolin.brain.ui.speed;

import a2.SpeedFragment;

import android.app.Fragment;

import q1.PageActivity;

/**
 * Activity that holds the screen for starting a speed game.
 */
public class SpeedStartActivity extends PageActivity {
    @Override
    public Fragment createFragment() {
        // Returns a new SpeedFragment on every call, with no arguments.
        return new SpeedFragment();
    }
}
