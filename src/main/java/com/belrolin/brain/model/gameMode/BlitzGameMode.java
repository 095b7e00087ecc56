package com.belrolin.brain.model.gameMode;

import app.game.GameRegistry;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.game.Round;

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

    /**
     * The exam's context holds a bare meta at level 0 (BlitzGame.createExamContext): its stars come
     * from the registered exam's value, the seconds the whole exam may take for three stars.
     */
    @Override
    protected int threeStarSeconds(GameContext context) {
        return GameRegistry.findGame(context.meta.code).getLevelValue(1);
    }

    @Override
    protected int roundCount(Game game) {
        int count = 0;
        for (Round round : game.rounds) {
            if (round != null) {
                count++;
            }
        }
        return count;
    }
}
