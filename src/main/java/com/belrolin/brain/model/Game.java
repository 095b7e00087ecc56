/*
 * A game session: its serializable context (mode, level, progress, result) plus the array of
 * rounds, indexed by context.round.
 */
package com.belrolin.brain.model;

import com.belrolin.brain.model.game.Round;

import java.io.Serializable;

public class Game implements Serializable {
    public GameContext context;
    public Round[] rounds;

    public final Round currentRound() {
        return this.rounds[this.context.round];
    }

    public final boolean isFinished() {
        return this.context.mode.isFinished(this);
    }

    public final boolean isCompleted() {
        GameResult result = this.context.result;

        // The game is complete once answers reach the level count, e.g. 6 correct + 4 wrong with
        // levelCount 10.
        if (result.correct + result.wrong >= this.context.meta.levelCount) {
            return true;
        }

        return false;
    }
}
