package com.belrolin.brain.model.game;

import com.belrolin.brain.model.ViewMeta;

/**
 * A dot grid (question) and its rotated copy among distractors (options).
 */
public class RotatedRound extends Round {
    @Override
    public void addView(ViewMeta v) {
        addQuestion(v);
    }
}
