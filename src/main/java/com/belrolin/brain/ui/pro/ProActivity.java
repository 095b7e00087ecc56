/*
 * Page activity whose only content is a new ProFragment.
 */
package com.belrolin.brain.ui.pro;

import android.app.Fragment;

import base.PageActivity;

import pro.ProFragment;

public class ProActivity extends PageActivity {

	@Override
	public Fragment createFragment() {
		return new ProFragment();
	}

}
