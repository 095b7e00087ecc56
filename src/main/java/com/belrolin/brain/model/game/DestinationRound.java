package com.belrolin.brain.model.game;

import com.belrolin.brain.model.ViewMeta;

/**
 * An arrow path from a flag; the cell where it ends is the answer. The path rows are questions.
 */
public class DestinationRound extends Round {
    @Override
    public void addView(ViewMeta v) {
        addQuestion(v);
    }
}
