/*
 * Shows the locked fragment and logs a "Blitz locked" event when BlitzService reports blitz as
 * locked; otherwise it shows the blitz start fragment.
 */
package com.belrolin.brain.ui.blitz;

import android.app.Fragment;

import util.Analytics;

import locator.ServiceLocator;

import service.BlitzService;

import blitzstart.BlitzLockedFragment;
import blitzstart.BlitzStartFragment;

import base.PageActivity;

public class BlitzStartActivity extends PageActivity {
	private final static BlitzService gameState = ServiceLocator.get(BlitzService.class);
	
	@Override
	public Fragment createFragment() {
	    if (gameState.isLocked()) {
	        Analytics.trackEvent("Blitz locked");
	        return new BlitzLockedFragment();
        }
        else {
            return new BlitzStartFragment();
        }
	}
	
}
