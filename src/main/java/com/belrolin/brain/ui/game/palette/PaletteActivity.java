/*
 * Hosts the palette game by handing a new PaletteFragment to the GameActivity base through
 * createFragment.
 */
package com.belrolin.brain.ui.game.palette;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class PaletteActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new PaletteFragment();
    }
}
