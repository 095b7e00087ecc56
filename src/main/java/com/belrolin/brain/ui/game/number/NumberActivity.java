/*
 * Supplies a new NumberFragment each time the number activity asks for its fragment.
 */
package com.belrolin.brain.ui.game.number;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class NumberActivity extends GameActivity {

	@Override
	public Fragment createFragment() {
		return new NumberFragment();
	}

}
