package com.belrolin.brain.model.gameMode;

import com.belrolin.brain.model.Game;

public class BlitzGameMode extends GameMode {
    /**
     * The exam is over once every round it holds is answered; BlitzGame leaves trailing slots empty
     * when there are too few blitz games to fill them.
     */
    @Override
    public boolean isFinished(Game game) {
        int answered = game.context.result.correct + game.context.result.wrong;
        return game.context.finished || answered >= game.rounds.length || game.rounds[answered] == null;
    }

    /**
     * The brain-speed exam shows its rounds at once, without card animations.
     */
    @Override
    public boolean isAnimated(Game game) {
        return false;
    }
}
