/*
 * Builds true-or-false rounds from an equation made by createEquation: on a fair coin toss the
 * question shows the correct result, otherwise a result shifted up or down by a small offset, and
 * the player answers with a wrong or right button. The answer is "right" or "wrong" to match those
 * buttons' values, two tries are allowed and both buttons sit in one row.
 */
package app.game2;

import app.util.RandomUtils;
import app.game.ColorPalette;
import app.game.TextFormatter;
import app.game.screen.GameFragment;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Equation;
import com.belrolin.brain.model.game.RightRound;
import com.belrolin.brain.model.game.Round;

import java.util.Random;

public final class RightGame extends EquationGame {
    public RightRound buildRightRound(GameContext context, int result, int inputs) {
        Equation equation = createEquation(context, result, inputs);
        RightRound game = new RightRound(equation);
        Random random = BaseFlipGame.random;
        // Decides whether the shown result is the true one; each outcome has even odds.
        boolean match = random.nextBoolean();
        String base = equation.expression;
        String equationText = null;
        String answer = null;
        if (match) {
            answer = "right";
            equationText = base + " = " + result;
        } else {
            answer = "wrong";
            // The offset is 1 or 2; for results above 30 it becomes 10 half the time. Example:
            // result 40, offset 10 and the minus branch show 30.
            int wrongResult = random.nextInt(2) + 1;
            if (result > 30) {
                if (random.nextBoolean()) {
                    wrongResult = 10;
                }
            }

            if (random.nextBoolean()) {
                equationText = base + " = " + (result + wrongResult);
            } else {
                equationText = base + " = " + (result - wrongResult);
            }
        }

        game.maxTries = 2;
        String background = ColorPalette.getColor("input_text_background");
        String border = ColorPalette.getColor("input_text_border");
        // The wrong button is added before the right one; each carries the value that is compared
        // with answer.
        ViewMeta wrong = new ViewMeta();
        wrong.value = "wrong";
        wrong.setFrontType("type_button_text");
        wrong.setFrontText(TextFormatter.translate("game_right_button_wrong"));
        wrong.setClickable();
        wrong.setSelectable();
        wrong.setFrontBackgroundColor(background);
        wrong.setBorderColor(border);
        game.addInput(wrong);
        ViewMeta right = new ViewMeta();
        right.value = "right";
        right.setFrontType("type_button_text");
        right.setFrontText(TextFormatter.translate("game_right_button_right"));
        right.setClickable();
        right.setSelectable();
        right.setFrontBackgroundColor(background);
        right.setBorderColor(border);
        game.addInput(right);
        game.question = equationText;
        game.answer = answer;
        game.rows = 1;
        game.cols = 2;
        game.speed = 1.0D;
        return game;
    }

    @Override
    public void prepareGame(IGameController gameController, Game game) {
        GameFragment frag = (GameFragment) gameController;
        frag.addHeaderSuffix();
        frag.addInputsSuffix();
    }

    @Override
    public Round createStandardRound(GameContext context) {
        // Standard draws the result from 3..30 with 2 inputs, advanced from 30..49 with 3 and
        // expert from 50..99 with 4.
        return this.buildRightRound(context, RandomUtils.randomInRange("3..30"), 2);
    }

    @Override
    public Round createExpertRound(GameContext context) {
        return this.buildRightRound(context, RandomUtils.randomInRange("50..99"), 4);
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        return this.buildRightRound(context, RandomUtils.randomInRange("30..49"), 3);
    }
}
