/*
 * Mutable, serializable state of one game: the mode, meta and level chosen at start, the progress
 * counters (round, step, phase), flags, optional blitz, quest and workout links, and the
 * GameResult timer. Every constructor ends with a fresh GameResult bound to this context. reset
 * replaces the result and zeroes the counters for a restart.
 */
package com.belrolin.brain.model;

import app.game.GameModes;
import app.support.EnumNames;

import com.belrolin.brain.model.gameMode.GameMode;
import com.google.android.gms.internal.ads.tt1;

import java.io.Serializable;

public class GameContext implements Serializable {
    public static final int[] levelTimes = {1, 2, 3};
    public boolean active;
    public Blitz blitz;
    public boolean finished;
    public int level;
    public GameMode mode;
    public GameMeta meta;
    public int phase;
    public Quest quest;
    public GameResult result;
    public int round;
    public int step;
    public Workout workout;
    public boolean saved;

    /**
     * Defaults to quick mode, the first round, and active.
     */
    public GameContext() {
        this.round = 0;
        this.step = 0;
        this.phase = 0;
        this.active = true;
        this.mode = GameModes.quickMode;
        this.result = new GameResult(this);
    }

    /**
     * Copies level, meta, mode and the blitz, quest and workout links, while progress and result
     * start fresh.
     */
    public GameContext(GameContext original) {
        this();

        if (original.blitz != null) {
            this.blitz = original.blitz;
            this.mode = GameModes.blitzMode;
        }

        this.level = original.level;

        if (original.quest != null) {
            this.quest = original.quest;
            this.mode = GameModes.questMode;
        }

        if (original.workout != null) {
            this.workout = original.workout;
            this.mode = GameModes.workoutMode;
        }

        this.mode = original.mode;
        this.meta = original.meta;
        this.result = new GameResult(this);
    }

    public GameContext(GameMeta meta, int level) {
        this();

        this.level = level;
        this.meta = meta;
        this.result = new GameResult(this);
    }

    /**
     * Level 0 is the custom level and 1 to 3 are the difficulties; any other value throws.
     */
    public static String levelName(int level) {
        switch (level) {
            case 0:
                return "custom";
            case 1:
                return "easy";
            case 2:
                return "normal";
            case 3:
                return "hard";
            default:
                throw new RuntimeException(EnumNames.appendIndex("Unknown level: ", level));
        }
    }

    /**
     * Untimed modes have no limit (0). Otherwise levels 1 to 3 read roundLimits indices 0 to 2,
     * e.g. level 2 gives roundLimits[1].
     */
    public final int getRoundLimit() {
        if (!this.mode.timed) {
            return 0;
        }

        return this.meta.roundLimits[this.level - 1];
    }

    public final boolean isCustomLevel() {
        return this.level == 0;
    }

    public final boolean isPhaseStart() {
        return this.phase == 0;
    }

    /**
     * Clearing finished lets QuestActivity.onGameEnded settle the restarted game again.
     */
    public final void reset() {
        this.result = new GameResult(this);

        this.round = 0;
        this.step = 0;
        this.phase = 0;
        this.finished = false;
        this.active = true;
    }

    @Override
    public final String toString() {
        return tt1.d(new StringBuilder("[level = ").append(this.level).append(", round = ").append(this.round).append(", mode = ")
                .append(this.mode.name).append(", step = ").append(this.step).append(", phase = "), this.phase, "]");
    }
}
