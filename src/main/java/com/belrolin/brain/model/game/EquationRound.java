package com.belrolin.brain.model.game;

import app.game.ColorPalette;

/**
 * An equation with one hidden token, the solution, picked among its options in one row.
 */
public class EquationRound extends Round {
    public final Equation equation;

    public EquationRound(Equation equation) {
        this.equation = equation;
        this.question = equation.question;
        this.solution = equation.hidden;
        this.rows = 1;
        this.columns = equation.options.length;
        for (int i = 0; i < equation.options.length; i++) {
            addInput(textButton(equation.options[i], ColorPalette.accentColors[i]));
        }
    }
}
