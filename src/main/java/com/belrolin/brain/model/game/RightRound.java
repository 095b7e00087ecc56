package com.belrolin.brain.model.game;

/**
 * Is the shown equation right or wrong.
 */
public class RightRound extends Round {
    public final Equation equation;

    public RightRound(Equation equation) {
        this.equation = equation;
        this.question = equation.expression;
    }
}
