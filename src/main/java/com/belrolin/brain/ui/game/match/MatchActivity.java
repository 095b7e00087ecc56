/*
 * Supplies a new MatchFragment each time the match activity asks for its fragment.
 */
package com.belrolin.brain.ui.game.match;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class MatchActivity extends GameActivity {

	@Override
	public Fragment createFragment() {
		return new MatchFragment();
	}
	
}
