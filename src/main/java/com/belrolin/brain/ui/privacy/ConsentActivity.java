/*
 * Shows the consent fragment and handles its two buttons. Agreeing stores the current date under
 * the preference key that SplashActivity checks, logs an analytics event and opens home; the other
 * button opens the privacy policy.
 */
package com.belrolin.brain.ui.privacy;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.belrolin.brain.android.Analytics;
import com.belrolin.brain.android.util.Navigator;
import com.belrolin.brain.ui.common.FragmentContainerActivity;
import com.belrolin.core.util.DateUtils;

public class ConsentActivity extends FragmentContainerActivity {

    @Override
    public Fragment createFragment() {
        return new ConsentFragment();
    }

    public void clickIAgree(View view) {
        String currentDate = DateUtils.formatNow();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putString("settings_privacy_acceptance_date", currentDate);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the
        // date, so a later read in this process finds it.
        edit.apply();

        Analytics.logEvent("I agree");

        Navigator.openHome((Activity) this);
    }

    public void clickPrivacyPolicy(View view) {
        Navigator.openPrivacyPolicy(this, false);
    }
}
