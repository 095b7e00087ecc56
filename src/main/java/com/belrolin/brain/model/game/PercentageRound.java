package com.belrolin.brain.model.game;

/**
 * X % of Y, picked among four values.
 */
public class PercentageRound extends Round {
    public String questionText;

    @Override
    public String getHeader() {
        return questionText != null ? questionText : super.getHeader();
    }
}
