/*
 * Shows the performance fragment, and its two click handlers send the user to achievements or to
 * scores through Navigator.
 */
package com.belrolin.brain.ui.performance;

import android.app.Fragment;
import android.view.View;

import navigation.Navigator;

import base.PageActivity;

import performance.PerformanceFragment;

public class PerformanceActivity extends PageActivity {

	public void clickAchievements(View View) {
		Navigator.showAchievements(this);
	}

	public void clickScores(View View) {
		Navigator.showScores(this);
	}

	@Override
	public Fragment createFragment() {
		return new PerformanceFragment();
	}

}
