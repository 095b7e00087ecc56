package com.belrolin.brain.model.game;

/**
 * Balance scales between balls; the heaviest ball is the answer. questionData holds the scales,
 * e.g. "AB>C,A=CC".
 */
public class HeaviestRound extends Round {
    public String questionData;
    public double questionScale;

    public final String[] getEquations() {
        return questionData.split(",");
    }

    public final String getRelation(int index) {
        String equation = getEquations()[index];
        return equation.contains(">") ? ">" : equation.contains("<") ? "<" : "=";
    }
}
