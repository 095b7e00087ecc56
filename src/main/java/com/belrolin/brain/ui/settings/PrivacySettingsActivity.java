/*
 * Keeps GeneralSettingsActivity's behaviour but supplies a new PrivacyFragment as its page.
 */
package com.belrolin.brain.ui.settings;

import android.app.Fragment;

import z1.PrivacyFragment;

/**
 * Activity that holds {@link PrivacyFragment}.
 */
public class PrivacySettingsActivity extends GeneralSettingsActivity {
    @Override
    public Fragment createFragment() {
        return new PrivacyFragment();
    }
}
