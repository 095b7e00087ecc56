package com.belrolin.brain.model.gameMode;

import com.belrolin.brain.model.Game;

public class BlitzGameMode extends GameMode {
    /**
     * The brain-speed exam shows its rounds at once, without card animations.
     */
    @Override
    public boolean isAnimated(Game game) {
        return false;
    }
}
