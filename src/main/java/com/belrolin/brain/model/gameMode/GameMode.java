package com.belrolin.brain.model.gameMode;

import app.game.TextFormatter;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;

import java.io.Serializable;

/**
 * How a game is played and scored; app.game.GameModes configures one shared instance of each mode.
 */
public class GameMode implements Serializable {
    public int id;
    public String name;
    public int roundLimit;
    public boolean scored;
    public boolean timed;
    public boolean penalized;
    public boolean hasRounds;

    /**
     * Stars from the active time against the level's value, the seconds a whole game may take for
     * three stars: 3 within it, 2 within twice it, else 1. Unscored modes give 0.
     */
    public int calculateScore(GameContext context) {
        if (!this.scored) {
            return 0;
        }
        long seconds = context.result.activeTime / 1000L;
        int threshold = threeStarSeconds(context);
        if (seconds <= threshold) {
            return 3;
        }
        return seconds <= 2L * threshold ? 2 : 1;
    }

    protected int threeStarSeconds(GameContext context) {
        return context.meta.getLevelValue(context.level);
    }

    /**
     * A game is over once its rounds are all answered, or once it was marked finished.
     */
    public boolean isFinished(Game game) {
        return game.context.finished || game.isCompleted();
    }

    /**
     * The header fades in on a new round's text in timed modes; the untimed modes change it at once.
     */
    public boolean shouldFadeHeader(Game game) {
        return this.timed;
    }

    /**
     * The round count shown beside the timer, e.g. "3/10"; a mode without rounds shows the right answers.
     */
    public String getStatusText(Game game) {
        GameContext context = game.context;
        if (!this.hasRounds) {
            return String.valueOf(context.result.correct);
        }
        return Math.min(context.round + 1, roundCount(game)) + "/" + roundCount(game);
    }

    protected int roundCount(Game game) {
        return game.context.meta.levelCount;
    }

    /**
     * The game screen's title: the game's name, or the quest's in a quest.
     */
    public String getTitle(Game game) {
        if (game.context.quest != null) {
            return TextFormatter.getQuestTitle(game.context.quest, false);
        }
        return TextFormatter.gameKey(game.context.meta.code);
    }

    public boolean isAnimated(Game game) {
        return true;
    }

    /**
     * Confetti for a new best result (first place, or the only result so far) in a scored mode.
     */
    public boolean shouldShowConfetti(boolean top, boolean alone) {
        return this.scored && (top || alone);
    }

    /**
     * A rating is asked after a first place that beats earlier results, not after a first result.
     */
    public boolean shouldAskForRating(boolean top, boolean alone) {
        return this.scored && top && !alone;
    }

    /**
     * The score table's title: "New record" for a best result that beats earlier ones, else the
     * results title.
     */
    public String getResultTitle(Game game, boolean newRecord, boolean singleScore) {
        return TextFormatter.translate(newRecord && !singleScore ? "workout_highlights_new_record" : "c_game_results");
    }

    /**
     * A line under the title; null shows none.
     */
    public String getCheerText(Game game) {
        return null;
    }
}
