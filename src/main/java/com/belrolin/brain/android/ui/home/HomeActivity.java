/*
 * Entry screen host. It applies the app theme and shows an AppScreenFragment whose screen
 * AppHelpers builds, choosing between two screens by whether the privacy preferences report a
 * connection.
 */
package com.belrolin.brain.android.ui.home;

import android.os.Bundle;

import androidx.appcompat.widget.PrivacySettings;

import app.screen.AppScreenFragment;
import ch.belrolin.brain.android.R;
import app.crypto.AppHelpers;
import app.game.screen.ContentFragment;
import app.game.screen.FragmentHostActivity;

import com.belrolin.brain.model.AppScreen;

public class HomeActivity extends FragmentHostActivity {
    @Override
    public final void onCreate(Bundle attrs) {
        // The theme has to be set before super.onCreate so that views created there use it.
        this.setTheme(R.style.AppTheme);

        super.onCreate(attrs);
    }

    @Override
    public final ContentFragment createContentFragment() {
        AppScreen screen;

        if (PrivacySettings.preferences.isConnected()) {
            screen = AppHelpers.buildScreen(22, null);
        } else {
            screen = AppHelpers.buildScreen(30, null);
        }

        AppScreenFragment fragment = new AppScreenFragment();
        fragment.screen = screen;

        return fragment;
    }
}
