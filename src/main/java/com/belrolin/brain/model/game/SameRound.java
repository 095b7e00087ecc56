package com.belrolin.brain.model.game;

import com.belrolin.brain.model.ViewMeta;

/**
 * Two halves of icons (questions): same or different.
 */
public class SameRound extends Round {
    public int hintCount;
    public double penaltyFactor;

    @Override
    public void addView(ViewMeta v) {
        addQuestion(v);
    }
}
