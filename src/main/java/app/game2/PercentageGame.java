/*
 * Generates rounds that ask for a given percent of a base value and offer four numeric buttons.
 * Each difficulty method fills PercentageParams with a percent and a search window. createRound
 * then scans upward from params.start to collect candidate base values that give a whole-number
 * result, picks one, computes the expected result and builds distractors spaced by 10. The params
 * and the resulting PercentageEquation are kept in the round's attributes.
 */
package app.game2;

import app.game.ColorPalette;
import app.game.TextFormatter;
import app.game.screen.GameFragment;
import app.util.RandomUtils;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.PercentageRound;
import com.belrolin.brain.model.game.Round;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Calculates X percent of Y value.
 */
public final class PercentageGame extends EquationGame {

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment fragment = (GameFragment) controller;

        fragment.addHeaderSuffix();
        fragment.addInputsSuffix();
    }

    @Override
    public Round createBasicRound(GameContext context) {
        PercentageParams params = new PercentageParams();

        // With a start of 0 and a step of 10, each of these percents yields whole results, so the
        // candidates are 10 to 90 and then 110.
        int[] percentValues = {10, 20, 30, 50};
        params.percent = percentValues[RandomUtils.random.nextInt(percentValues.length)];

        params.start = 0;
        params.divisorA = 10;
        params.modulo = 1;
        params.limit = 100;
        params.step = 10;

        return createRound(params);
    }

    @Override
    public Round createStandardRound(GameContext context) {
        PercentageParams params = new PercentageParams();

        int[] percentValues = {10, 20, 25, 30, 40, 50, 60, 70, 80, 90};
        params.percent = percentValues[RandomUtils.random.nextInt(percentValues.length)];

        // The scan starts at a random multiple of 10; for example, start 30 scans 30, 40 and so
        // on.
        params.start = 10 * RandomUtils.randomInt(0, 6);
        params.divisorA = 10;
        params.modulo = 1;
        params.limit = 100;
        params.step = 10;

        return createRound(params);
    }

    @Override
    public Round createExpertRound(GameContext context) {
        PercentageParams params = new PercentageParams();

        int index = RandomUtils.random.nextInt(7);
        int[] percentValues = {20, 30, 40, 60, 70, 80, 90};
        params.percent = percentValues[index];

        index = RandomUtils.random.nextInt(10);
        // Limit 100 rejects every multiple of 100, including each listed start, so 1100 yields
        // 1110 to 1190 and then 1210.
        int[] startValues = {1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800, 1900, 2100};
        params.start = startValues[index];

        // divisorA 1 accepts any stepped value, leaving only the whole-result and limit tests.
        params.divisorA = 1;
        params.limit = 100;
        params.step = 10;
        params.modulo = 1;

        return createRound(params);
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        PercentageParams params = new PercentageParams();

        int index = RandomUtils.random.nextInt(7);
        int[] percentValues = {20, 30, 40, 60, 70, 80, 90};
        params.percent = percentValues[index];

        // The start is a multiple of 10 from 200 up to at most 300, depending on the range
        // randomInt returns.
        params.start = 10 * RandomUtils.randomInt(20, 30);

        params.divisorA = 1;
        params.limit = 100;
        params.step = 10;
        params.modulo = 1;

        return createRound(params);
    }

    /**
     * Creates percentage game round from given parameters.
     *
     * @param params parameters to calculate expected result.
     * @return created round.
     */
    public static PercentageRound createRound(PercentageParams params) {
        PercentageRound r0und = new PercentageRound();
        r0und.attributes.put("attribute_params", params);

        // Exactly ten candidates are collected, and the loop runs until all are filled, so params
        // must allow at least ten matches.
        int[] options = new int[10];

        double answer = params.start;
        int index = 0;
        while (index < options.length) {
            double candidate = answer;

            // With modulo 1 this is nonzero when the percent of the candidate has a fraction: 25%
            // of 10 is 2.5, giving a remainder of 0.5, so 10 is skipped while 20 is kept.
            double percentRemainder = params.percent * answer / 100.0 % params.modulo;
            double divisorRemainder = candidate % params.divisorA;
            double limitRemainder = candidate % params.limit;

            // Zero fails the limit test (0 % 100 is 0), so a start of 0 never becomes a candidate.
            if (divisorRemainder == 0 && percentRemainder == 0 && limitRemainder != 0) {
                options[index] = (int) candidate;
                index++;
            }

            answer += params.step;
        }

        // nextInt(9) draws only from the first nine collected options.
        int value = options[BaseFlipGame.random.nextInt(options.length - 1)];

        PercentageEquation equation = new PercentageEquation();
        equation.answer = value;
        equation.percentValue = params.percent;
        // Integer division is exact here because candidates were filtered for whole results: 30%
        // of 70 gives 21.
        equation.result = equation.percentValue * equation.answer / 100;
        r0und.attributes.put("attribute_equation", equation);
        r0und.questionText = TextFormatter.format("game_percentage_calculate", equation.percentValue, equation.answer);

        r0und.inputColumns = 2;
        r0und.inputRows = 2;
        r0und.inputMode = 2;
        r0und.answer = String.valueOf(equation.result);

        int[] inputAnswers = new int[4];

        List<Integer> list = new ArrayList<>();
        list.add(equation.result);

        // Adds up to three smaller values 10 apart, stopping at the first one that is not
        // positive; for 21 this adds 11 and 1, then stops at -9.
        for (int i = 1; i < 4; i++) {
            int num = equation.result - i * 10;
            if (num > 0) {
                list.add(num);
            } else {
                break;
            }
        }

        for (int i = 1; i < 4; i++) {
            list.add(equation.result + i * 10);
        }

        Collections.sort(list);

        // The list holds 4 to 7 values, with the result at index b, where b is the count of
        // smaller values. Any window start from 0 to size - 4 is at most b and the window ends at
        // or past b, so the four shown always include the result. For 21 the list is 1, 11, 21,
        // 31, 41, 51.
        int start = list.size() - 4;
        if (start > 0) {
            start = RandomUtils.randomInt(0, start);
        } else {
            start = 0;
        }

        for (int i = 0; i < 4; i++) {
            int num = list.get(start + i);
            inputAnswers[i] = num;
        }

        String[] accentColors = ColorPalette.accentColors;
        // Buttons appear in ascending order, each with the accent color of its slot, so
        // accentColors needs at least four entries.
        for (index = 0; index < 4; index++) {
            int num = inputAnswers[index];
            String color = accentColors[index];
            ViewMeta meta = new ViewMeta();
            meta.value = String.valueOf(num);
            meta.setFrontType("type_button_text");
            meta.setFrontTextStyle();
            meta.setLargeText();
            meta.setFrontText(meta.value);
            meta.setFrontColor(color);
            meta.setBackColor(color);
            r0und.addInput(meta);
        }

        return r0und;
    }

    /**
     * Equation model.
     */
    public static final class PercentageEquation implements Serializable {
        /**
         * The base value the percent is taken of, the Y in "X% of Y"; it is not the expected
         * reply.
         */
        public int answer;
        public int percentValue;
        /**
         * The expected reply, also stored as the round answer.
         */
        public int result;

        @Override
        public String toString() {
            // Reads, for example, "30% of 70 = 21".
            return percentValue + "% of " + answer + " = " + result;
        }
    }

    /**
     * Equation parameters model.
     */
    public static final class PercentageParams implements Serializable {
        public int percent; // What actual percent should be.
        public int start; // Start of list of possible values.
        public int divisorA; // Candidate values must be divisible by this number. Ex. 10: 10, 20, 30,...
        public int modulo; // The percent of a candidate value must be divisible by this number.
        public int limit; // Candidate values must not be divisible by this number.
        public int step; // Step value to get list of possible values.
    }
}
