/*
 * Shows the general settings page by giving the page base class a GeneralSettingsFragment and
 * setting the settings theme after base creation.
 */
package com.belrolin.brain.ui.settings;

import android.app.Fragment;
import android.os.Bundle;

import ch.belrolin.brain.android.R;

import page.PageActivity;

import settings.GeneralSettingsFragment;

public class GeneralSettingsActivity extends PageActivity {

	@Override
	public Fragment createFragment() {
        return new GeneralSettingsFragment();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_Settings);
    }


}
