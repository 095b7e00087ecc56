package com.belrolin.brain.model.game;

import java.io.Serializable;

/**
 * A generated equation, e.g. expression "3 + 4" with result 7; question "3 + ? = 7" hides one
 * token, which options (nearby values or the four operators) include.
 */
public class Equation implements Serializable {
    // text is the expression as shown on a card.
    public final String expression, text, question, hidden;
    public final int result;
    public final String[] options;

    public Equation(String expression, String question, String hidden, int result, String[] options) {
        this.expression = expression;
        this.text = expression;
        this.question = question;
        this.hidden = hidden;
        this.result = result;
        this.options = options;
    }
}
