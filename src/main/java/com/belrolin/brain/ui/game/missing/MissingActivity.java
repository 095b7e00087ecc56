/*
 * Supplies a new MissingFragment each time the missing activity asks for its fragment.
 */
package com.belrolin.brain.ui.game.missing;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class MissingActivity extends GameActivity {

	@Override
	public Fragment createFragment() {
		return new MissingFragment();
	}

}
