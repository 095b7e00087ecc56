package com.belrolin.brain.model.game;

import app.game.ColorPalette;
import com.belrolin.brain.model.GameContext;

/**
 * A number sequence with one term hidden, the solution, picked among options. The attribute
 * "attribute_operators" lists the steps, e.g. "+2, +5, +8, +11".
 */
public class SequenceRound extends Round {
    public SequenceRound(GameContext context, String question, String[] options, String solution, String[] operators, int[] addons) {
        this.context = context;
        this.question = question;
        this.solution = solution;
        StringBuilder steps = new StringBuilder();
        for (int i = 0; i < operators.length && i < addons.length; i++) {
            steps.append(i == 0 ? "" : ", ").append(operators[i]).append(addons[i]);
        }
        setAttribute("attribute_operators", steps.toString());
        for (int i = 0; i < options.length; i++) {
            addInput(textButton(options[i], ColorPalette.accentColors[i]));
        }
    }
}
