package com.belrolin.brain.model.game;

import com.belrolin.brain.model.ViewMeta;

/**
 * A quiz question: its pictures are questions, its buttons the inputs.
 */
public class QuizRound extends Round {
    @Override
    public void addView(ViewMeta v) {
        addQuestion(v);
    }
}
