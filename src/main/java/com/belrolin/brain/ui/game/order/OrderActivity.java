/*
 * Supplies a new OrderFragment each time the order activity asks for its fragment.
 */
package com.belrolin.brain.ui.game.order;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class OrderActivity extends GameActivity {

	@Override
	public Fragment createFragment() {
		return new OrderFragment();
	}
	
}
