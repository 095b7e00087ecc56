/*
 * Inherits QuickActivity's back handling, but builds the ModeFragments page for GameType.ZEN with
 * the Zen title and description strings.
 */
package com.belrolin.brain.ui.zen;

import android.app.Fragment;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.ui.quick.QuickActivity;

import k1.GameType;

import q1.ModeFragments;

/**
 * Activity for Zen mode.
 */
public class ZenActivity extends QuickActivity {
    @Override
    public Fragment createFragment() {
        return ModeFragments.newInstance(GameType.ZEN, R.string.zen_mode, R.string.zen_mode_description);
    }
}
