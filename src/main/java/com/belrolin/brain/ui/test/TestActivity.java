/*
 * Hosts the test screen, creating its fragment through TestFragment.newInstance rather than a
 * constructor.
 */
package com.belrolin.brain.ui.test;

import android.app.Fragment;

import com.belrolin.brain.ui.common.FragmentContainerActivity;

public class TestActivity extends FragmentContainerActivity {
    @Override
    public Fragment createFragment() {
        return TestFragment.newInstance();
    }
}
