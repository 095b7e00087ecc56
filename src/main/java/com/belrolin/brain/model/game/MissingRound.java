package com.belrolin.brain.model.game;

import com.belrolin.brain.model.ViewMeta;

/**
 * Letters to remember (questions, rows x columns), then the same letters but one; the missing one
 * is picked among the buttons.
 */
public class MissingRound extends Round {
    public boolean revealed;

    @Override
    public void addView(ViewMeta v) {
        addQuestion(v);
    }

    @Override
    public void build() {
        if (questionRows == 0) questionRows = rows;
        if (questionColumns == 0) questionColumns = columns;
        super.build();
    }
}
