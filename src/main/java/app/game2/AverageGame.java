/*
 * Generates rounds that ask for the mean of a few integers, with the sum trimmed so the mean is a
 * whole number. Each tier calls createAverageRound with its own count and upper bound for the
 * first number. The round stores the numbers as an attribute, the comma-joined list as its
 * question and the mean as its answer, and gets four colored text buttons.
 */
package app.game2;

import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.RandomUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.AverageRound;
import com.belrolin.brain.model.game.Round;

import java.security.SecureRandom;

final public class AverageGame extends BaseFlipGame {

    @Override
    final public void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addHeaderSuffix();
        gameFragment.addInstructionsSuffix();
        gameFragment.addInputsSuffix();
    }

    @Override
    final public Round createBasicRound(GameContext context) {
        // Tiers average 2, 3, 4 or 5 numbers (basic, standard, advanced, expert), with 5 as the
        // first-number bound for basic and 10 for the rest.
        return createAverageRound(2, 2, 5, 2, 5);
    }

    @Override
    final public Round createStandardRound(GameContext context) {
        return createAverageRound(3, 2, 10, 2, 5);
    }

    @Override
    final public Round createExpertRound(GameContext context) {
        return createAverageRound(5, 2, 10, 2, 5);
    }

    @Override
    final public Round createAdvancedRound(GameContext context) {
        return createAverageRound(4, 2, 10, 2, 5);
    }

    final public Round createAverageRound(int attributeCount, int minNumber, int maxNumber,
                              int optionCount, int digitCount) {
        Round round = new AverageRound();
        round.setInstruction("game_average_start");

        round.setIntAttribute("attribute_count", attributeCount);

        String[] avgColors = ColorPalette.accentColors;
        int firstNumber = RandomUtils.randomInt(2, maxNumber);

        // attributeCount must be at least 1, since index 0 is written unconditionally; each later
        // value adds a randomInt(2, 5) step to the previous one.
        int[] attributeNums = new int[attributeCount];
        attributeNums[0] = firstNumber;
        for (int i = 1; i < attributeCount; ++i) {
            int randomStep = RandomUtils.randomInt(2, 5);
            attributeNums[i] = attributeNums[i - 1] + randomStep;
        }

        SecureRandom rand = ArrayUtils.random;

        // lower the first numbers so that the sum divides evenly by the count
        int addSum = 0;
        for (int i = 0; i < attributeCount; ++i)
            addSum += attributeNums[i];
        // The loop lowers each of the first mod entries by 1, so the sum drops by exactly mod.
        // Example: 5, 8, 12 sum to 25 and mod is 1, so only the 5 becomes 4 and 24 / 3 = 8. mod is
        // below attributeCount, so the wrap never triggers, and mod 0 changes nothing.
        int mod = addSum % (int) attributeCount;
        int canBeModified = 0;
        while (mod != canBeModified) {
            attributeNums[canBeModified]--;
            int i = canBeModified;
            canBeModified = (i + 1) % attributeCount;
        }

        // Shuffling after the trim hides which entries were lowered; the sum and so the mean stay
        // the same.
        ArrayUtils.shuffle(attributeNums);

        round.setIntArrayAttribute("attribute_numbers", attributeNums);

        int correctAnswer = 0;
        for (int i = 0; i < attributeCount; ++i) {
            correctAnswer += attributeNums[i];
        }
        // Exact division, because the sum was made a multiple of attributeCount above.
        correctAnswer /= attributeCount;

        round.answer = String.valueOf(correctAnswer);
        round.question = ArrayUtils.join(", ", attributeNums);

        // options
        round.optionColumns = 4;
        round.optionRows = 1;
        round.optionMode = 2;

        // The loop below reads the first optionColumns labels, so the inherited buildOptionLabels
        // must return at least four.
        String[] options = buildOptionLabels(correctAnswer,
                round.optionColumns,
                round.optionRows);

        int buttonCount = round.optionColumns;
        for (int i = 0; i < buttonCount; ++i) {
            String label = options[i];
            // Colors are taken by position, so ColorPalette.accentColors needs at least four
            // entries or this index throws.
            String color = avgColors[i];

            ViewMeta element = new ViewMeta();
            element.value = label;
            element.setFrontType("type_button_text");

            element.setFrontText(label);
            element.setFrontTextStyle();
            element.bordered = true;
            element.setFrontColor(color);
            element.setBackColor(color);

            round.addInput(element);
        }

        return round;
    }
}
