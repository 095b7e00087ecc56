/*
 * Plugs a FruitFragment into the shared GameActivity screen through the createFragment override.
 */
package com.belrolin.brain.ui.game.fruit;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

/**
 * Fruit game activity.
 */
public class FruitActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new FruitFragment();
    }
}
