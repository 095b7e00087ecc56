/*
 * Opens a page whose only content is a new ScoreFragment.
 */
package com.belrolin.brain.ui.score;

import android.app.Fragment;

import q1.PageActivity;

import y1.ScoreFragment;

public class ScoreActivity extends PageActivity {

    @Override
    public Fragment createFragment() {
        return new ScoreFragment();
    }
}
