/*
 * Routes each launch: without a stored privacy acceptance date the user goes to the consent
 * screen, otherwise straight to home.
 */
package com.belrolin.brain.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.belrolin.brain.ui.privacy.ConsentActivity;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(PreferenceManager.getDefaultSharedPreferences(this).getString("settings_privacy_acceptance_date", null) == null) {
            startActivity(new Intent(this, ConsentActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Finishing removes the splash screen from the back stack, so pressing Back does not
        // return to it.
        finish();
    }
}
