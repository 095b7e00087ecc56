/*
 * Supplies a new OddFragment each time the odd activity asks for its fragment.
 */
package com.belrolin.brain.ui.game.odd;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class OddActivity extends GameActivity {

	@Override
	public Fragment createFragment() {
		return new OddFragment();
	}

}
