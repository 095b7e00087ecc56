/*
 * Shows the quick-mode page built by ModeFragments, and sends back presses to Navigator.goBack
 * while that page is held.
 */
package com.belrolin.brain.ui.quick;

import android.app.Fragment;

import ch.belrolin.brain.android.R;

import i1.Navigator;

import k1.GameType;

import q1.ModeFragments;
import q1.PageActivity;

/**
 * Activity for quick mode.
 */
public class QuickActivity extends PageActivity {
    @Override
    public Fragment createFragment() {
        return ModeFragments.newInstance(GameType.QUICK, R.string.games, R.string.quick_description);
    }

    @Override
    public void onBackPressed() {
        if (hasFragment(ModeFragments.class)) {
            Navigator.goBack(this);
        } else {
            // Default back handling may throw IllegalStateException; it is caught and ignored, so
            // that back press does nothing.
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                // Noop
            }
        }
    }
}
