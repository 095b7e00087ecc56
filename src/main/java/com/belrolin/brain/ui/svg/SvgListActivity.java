/*
 * Hosts the SVG list screen by giving FragmentContainerActivity a new SvgListFragment.
 */
package com.belrolin.brain.ui.svg;

import android.app.Fragment;

import com.belrolin.brain.ui.common.FragmentContainerActivity;

public class SvgListActivity extends FragmentContainerActivity {

    @Override
    public Fragment createFragment() {
        return new SvgListFragment();
    }
}
