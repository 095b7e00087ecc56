/*
 * Supplies a new PairsFragment each time the pairs activity asks for its fragment.
 */
package com.belrolin.brain.ui.game.pairs;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class PairsActivity extends GameActivity {

	@Override
	public Fragment createFragment() {
		return new PairsFragment();
	}
	
}
