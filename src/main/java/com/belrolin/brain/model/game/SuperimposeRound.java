package com.belrolin.brain.model.game;

/**
 * Shapes to superimpose (questions) and stacks to choose from.
 */
public class SuperimposeRound extends Round {
    public final void addLabel(int span, String text, String style) {
        addQuestionText(span, text, style);
    }
}
