/*
 * Game activity for the block game, supplying BlockFragment as its content.
 */
package com.belrolin.brain.ui.game.block;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class BlockActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new BlockFragment();
    }

}
