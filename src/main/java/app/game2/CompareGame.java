/*
 * Builds rounds where the player taps either the biggest or the smallest of several numbers, each
 * shown as an equation from the inherited createEquation unless the level is custom. The
 * difficulty methods vary only the number of buttons, the start range and the equation level
 * passed to createCompareRound. Each button's value holds the plain number. That value is matched
 * against the round answer, and updateViewStates writes it back onto the button face once the
 * round is judged without error.
 */
package app.game2;

import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.RandomUtils;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.CompareRound;
import com.belrolin.brain.model.game.Equation;
import com.belrolin.brain.model.game.Round;

/**
 * Choose the smallest (or biggest) number from list of numbers
 */
public final class CompareGame extends EquationGame {

    /**
     * Precondition: ColorPalette.accentColors must hold at least inputCount colors, since each
     * button takes the color at its own index.
     */
    public final CompareRound createCompareRound(GameContext context, int inputCount, int start, int equationLevel) {
        CompareRound round = new CompareRound();
        round.inputColumns = inputCount;
        round.inputRows = 1;
        round.inputWeight = 0.3d;

        // One coin flip decides both the header text and which end of the ascending sequence
        // becomes the answer.
        boolean biggest = BaseFlipGame.random.nextBoolean();
        if (biggest) {
            round.setHeader("game_compare_biggest_value");
            round.setAttribute("attribute_type", "biggest");
        } else {
            round.setHeader("game_compare_smallest_value");
            round.setAttribute("attribute_type", "smallest");
        }

        int[] numbers = new int[inputCount];
        numbers[0] = start;

        // Values rise by 2 from start, so they are distinct and ascending; start 5 with three
        // inputs gives 5, 7, 9.
        for (int i = 1; i < inputCount; i++) {
            numbers[i] = numbers[i - 1] + 2;
        }

        // Read before the shuffle, while the first and last slots still hold the smallest and
        // biggest values: for 5, 7, 9 the answer is 9 or 5.
        int answer;
        if (biggest) {
            answer = numbers[inputCount - 1];
        } else {
            answer = numbers[0];
        }

        ArrayUtils.shuffle(numbers);

        round.inputMode = 2;
        String[] colors = ColorPalette.accentColors;

        for (int i = 0; i < inputCount; i++) {
            int number = numbers[i];
            String color = colors[i];

            Equation equation = createEquation(context, number, equationLevel);
            String text;
            // Custom levels show the bare number; otherwise the equation text hides it, while the
            // button value stays the number.
            if (context.isCustomLevel()) {
                text = String.valueOf(number);
            } else {
                text = equation.text;
            }

            ViewMeta meta = new ViewMeta();
            meta.value = String.valueOf(number);
            meta.setFrontType("type_button_text");
            meta.setFrontTextStyle();
            meta.setLargeText();
            meta.setFrontText(text);
            meta.setFrontColor(color);
            meta.setBackColor(color);

            round.addInput(meta);
        }

        round.answer = String.valueOf(answer);
        return round;
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment fragment = (GameFragment) controller;

        fragment.addHeaderSuffix();
        fragment.addInputsSuffix();
    }

    @Override
    public Round createBasicRound(GameContext context) {
        return createCompareRound(context, 2, RandomUtils.randomInRange("1..10"), 2);
    }

    @Override
    public void updateViewStates(GameFragment fragment, boolean hasError) {
        super.updateViewStates(fragment, hasError);

        if (hasError) {
            return;
        }

        // Reached only when there was no error: each input's face is replaced by its stored
        // number, revealing what each equation stood for.
        Round round = fragment.game.currentRound();
        for (IFlipView view : fragment.inputViews) {
            ViewMeta meta = round.findInput(view.getViewId());
            view.setFrontText(meta.value);
        }
    }

    @Override
    public Round createStandardRound(GameContext context) {
        return createCompareRound(context, 2, RandomUtils.randomInRange("10..30"), 2);
    }

    @Override
    public Round createExpertRound(GameContext context) {
        return createCompareRound(context, 3, RandomUtils.randomInRange("30..50"), 3);
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        // Same count and range as expert, but with equation level 2 instead of 3.
        return createCompareRound(context, 3, RandomUtils.randomInRange("30..50"), 2);
    }
}
