/*
 * Builds number-sequence rounds: five terms where each follows from the one before by an operator
 * and an addon, with one term shown as "?" and options from createOptions. Basic and standard use
 * additionSequence; expert and advanced pick arithmeticSequence, productSequence or mixedSequence
 * at random. Each generator chooses a start, four operators and four addons. buildSequence, or
 * mixedSequence itself, then computes the terms, and makeRound hides one of them according to
 * context.level. onHint shows the operators and the solution in a dialog, and prepareGame appends
 * "_solution_button" to the template except on custom levels.
 */
package app.game2;

import android.app.AlertDialog;

import app.game.TextFormatter;
import app.game.screen.GameDialogClickListener;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.RandomUtils;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.SequenceRound;

public final class SequenceGame extends EquationGame {

    public static SequenceRound additionSequence(GameContext context) {
        // The same operator and addon repeat four times, e.g. start 7 with "+" and 3 gives 7, 10,
        // 13, 16, 19.
        int result = pickByLevel(context, "1..20", "1..100", "1..100", "1..100");
        int addition = pickByLevel(context, "2..5", "2..10", "11..19", "51..99");
        boolean adds = random.nextBoolean();
        String op = adds ? "+" : "-";
        // On a custom level, a start that four subtractions would push below zero forces "+", e.g.
        // start 10 with addon 3 gives 10 - 12 < 0.
        if (context.isCustomLevel()) {
            if (result - addition * 4 < 0) {
                op = "+"; // if it cannot be smaller, then it must grow
            }
        }
        return buildSequence(context, result, new String[]{op, op, op, op}, new int[]{addition, addition, addition, addition});
    }

    public static SequenceRound mixedSequence(GameContext context) {
        int result = RandomUtils.randomInRange("1..20");
        String[] possible = OPERATORS;
        // The index assumes OPERATORS has at least four entries; "÷" is replaced by "x" for both
        // operators.
        String op1 = possible[random.nextInt(4)];
        if ("÷".equals(op1)) { // easy fix
            op1 = "x";
        }
        int n1 = 0;
        if ("x".equals(op1)) {
            n1 = pickByLevel(context, "2..2", "2..2", "2..2", "3..3");
        } else {
            n1 = pickByLevel(context, "2..5", "2..5", "2..5", "20..50");
        }
        String op2 = possible[random.nextInt(4)];
        if ("÷".equals(op2)) { // easy fix
            op2 = "x";
        }
        // safe fixing
        if ("x".equals(op1)) {
            op2 = random.nextBoolean() ? "+" : "-";
        }

        int n2 = 0;
        if ("x".equals(op2)) {
            n2 = pickByLevel(context, "2..2", "2..2", "2..2", "3..3");
        } else {
            n2 = pickByLevel(context, "2..5", "2..5", "2..5", "20..50");
        }
        // Operators and addons alternate as op1, op2, op1, op2; the optional reverse flips both
        // arrays together, so each addon stays with its operator.
        String[] sequenceOperators = new String[]{op1, op2, op1, op2};
        int[] addons = new int[]{n1, n2, n1, n2};

        // randomize sequence ("duplicate operators")
        boolean isReverse = random.nextBoolean();
        if (isReverse) {
            ArrayUtils.reverse(sequenceOperators);
            ArrayUtils.reverse(addons);
        }

        int[] sequenceResult = new int[5];
        sequenceResult[0] = result;
        sequenceResult[1] = applyOperator(result, addons[0], sequenceOperators[0]);
        sequenceResult[2] = applyOperator(sequenceResult[1], addons[1], sequenceOperators[1]);
        sequenceResult[3] = applyOperator(sequenceResult[2], addons[2], sequenceOperators[2]);
        sequenceResult[4] = applyOperator(sequenceResult[3], addons[3], sequenceOperators[3]);

        // To read the sequence backwards, the terms, addons and operators are reversed and each
        // operator is swapped for its inverse from INVERSE_OPERATORS, so the stored operators
        // follow the new reading order.
        boolean inverted = random.nextBoolean();
        if (inverted) {
            ArrayUtils.reverse(sequenceResult);
            ArrayUtils.reverse(addons);
            ArrayUtils.reverse(sequenceOperators);
            for (int i = 0; i < 4; i++) {
                String operator = sequenceOperators[i];
                sequenceOperators[i] = invertOperator(operator);
            }
        }
        return makeRound(context, sequenceResult, sequenceOperators, addons);
    }

    public static SequenceRound productSequence(GameContext context) {
        int result = RandomUtils.randomInRange("1..20");
        // Addons grow by the factor multiply, e.g. add 2 and multiply 2 give 2, 4, 8, 16 (or 16,
        // 8, 4, 2 when reversed); with a factor of 1 the step stays constant.
        int add = pickByLevel(context, "1..3", "1..3", "1..3", "2..10");
        int multiply = pickByLevel(context, "1..1", "1..1", "2..2", "2..3");
        String[] longerSequence = random.nextBoolean() ? new String[]{"+", "+", "+", "+"} : new String[]{"-", "-", "-", "-"};
        int[] addOns = new int[4];
        addOns[0] = add;
        addOns[1] = addOns[0] * multiply;
        addOns[2] = addOns[1] * multiply;
        addOns[3] = addOns[2] * multiply;

        // randomize operators
        boolean reverseOperators = random.nextBoolean();
        if (reverseOperators) {
            ArrayUtils.reverse(addOns);
        }

        // On level 3 the first and third operators are inverted, so the operators alternate
        // between the chosen one and its inverse.
        boolean avoidDuplicationTricks = context.level == 3;
        if (avoidDuplicationTricks) {
            longerSequence[0] = invertOperator(longerSequence[0]);
            longerSequence[2] = invertOperator(longerSequence[2]);
        }

        return buildSequence(context, result, longerSequence, addOns);
    }

    /**
     * Expects four operators and four addons and applies them in turn to the start value, giving
     * five terms.
     */
    public static SequenceRound buildSequence(GameContext context, int result, String[] sequenceOperators, int[] addons) {
        int[] sequenceResult = new int[5];
        sequenceResult[0] = result;
        sequenceResult[1] = applyOperator(result, addons[0], sequenceOperators[0]);
        sequenceResult[2] = applyOperator(sequenceResult[1], addons[1], sequenceOperators[1]);
        sequenceResult[3] = applyOperator(sequenceResult[2], addons[2], sequenceOperators[2]);
        sequenceResult[4] = applyOperator(sequenceResult[3], addons[3], sequenceOperators[3]);
        return makeRound(context, sequenceResult, sequenceOperators, addons);
    }

    public static SequenceRound makeRound(GameContext context, int[] sequenceResult, String[] sequenceOperators, int[] addons) {
        int totalElements = sequenceResult.length;
        int totalElementNonAnswers = sequenceResult.length;
        int indexOfAnswer = 0;
        // Levels 0 to 2 always hide the last term, level 3 hides any of the five, and any other
        // level throws.
        switch (context.level) {
            case 0:
            case 1:
            case 2:
                indexOfAnswer = totalElements - 1; // the answer goes last
                break;
            case 3:
                indexOfAnswer = random.nextInt(totalElementNonAnswers); //can by anywhere
                break;
            default:
                throw new RuntimeException("Unknown level: " + context.level);
        }
        int questionResult = sequenceResult[indexOfAnswer];

        // hand made join
        StringBuilder questionBuilder = new StringBuilder();
        for (int i = 0; i < totalElements; i++) {
            if (i == indexOfAnswer) {
                questionBuilder.append("?");
            } else {
                questionBuilder.append(sequenceResult[i]);
            }
            if (i < totalElements - 1) {
                questionBuilder.append(", ");
            }
        }
        String question = questionBuilder.toString();
        String[] optionsValues = createOptions(questionResult);
        return new SequenceRound(context, question, optionsValues, String.valueOf(questionResult), sequenceOperators, addons);
    }

    public static String invertOperator(String operator) {
        return (String) INVERSE_OPERATORS.get(operator);
    }

    public static SequenceRound arithmeticSequence(GameContext context) {
        int result = RandomUtils.randomInRange("1..20");
        int add = pickByLevel(context, "1..3", "1..3", "1..3", "2..5");
        // Addons grow by a fixed step, e.g. add 2 and step 3 give 2, 5, 8, 11; a step of 1 on the
        // lower levels gives e.g. 1, 2, 3, 4.
        int step = pickByLevel(context, "1..1", "1..1", "1..3", "4..5");
        String[] longerSequence = random.nextBoolean() ? new String[]{"+", "+", "+", "+"} : new String[]{"-", "-", "-", "-"};
        int[] addOns = new int[4];
        addOns[0] = add;
        addOns[1] = addOns[0] + step;
        addOns[2] = addOns[1] + step;
        addOns[3] = addOns[2] + step;

        // randomize operators
        boolean reverseOperators = random.nextBoolean();
        if (reverseOperators) {
            ArrayUtils.reverse(addOns);
        }

        boolean avoidDuplicationTricks = context.level == 3;
        if (avoidDuplicationTricks) {
            longerSequence[0] = invertOperator(longerSequence[0]);
            longerSequence[2] = invertOperator(longerSequence[2]);
        }
        return buildSequence(context, result, longerSequence, addOns);
    }

    @Override
    public final void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addHeaderSuffix();
        gameFragment.addInputsSuffix();
        GameContext context = game.context;
        boolean isCustom = context.isCustomLevel();
        if (!isCustom) {
            gameFragment.template += "_solution_button";
        }
    }

    @Override
    public final Round createBasicRound(GameContext context) {
        return additionSequence(context);
    }

    @Override
    public final Round createStandardRound(GameContext context) {
        return additionSequence(context);
    }

    @Override
    public final Round createExpertRound(GameContext context) {
        // nextInt(3) yields only 0, 1 or 2, so each generator has an equal chance and the final
        // null return is not reached; createAdvancedRound works the same way.
        int number = random.nextInt(3);
        switch (number) {
            case 0:
                return arithmeticSequence(context);
            case 1:
                return productSequence(context);
            case 2:
                return mixedSequence(context);
        }
        return null;
    }

    @Override
    public final Round createAdvancedRound(GameContext context) {
        int number = random.nextInt(3);
        switch (number) {
            case 0:
                return arithmeticSequence(context);
            case 1:
                return productSequence(context);
            case 2:
                return mixedSequence(context);
        }
        return null;
    }

    @Override
    public final void onHint(GameFragment gameFragment) {
        Game game = gameFragment.game;
        String solution = game.currentRound().solution;
        String operators = game.currentRound().getAttribute("attribute_operators");
        String strSolution = TextFormatter.format("c_game_solution_is", solution);
        String strOperators = TextFormatter.format("game_sequence_operators_are", operators);
        String strAll = strOperators + "\n\n" + strSolution;
        // The dialog lists the operators above the solution and appears only while the round is
        // active; it cannot be cancelled, and its OK button goes to GameDialogClickListener.
        if (gameFragment.isRoundActive()) {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(gameFragment.requireContext());
            builderSingle.setMessage(strAll)
                    .setCancelable(false)
                    .setPositiveButton(R.string.c_ok, new GameDialogClickListener(gameFragment));
            AlertDialog dialog = builderSingle.create();
            dialog.show();
        }
    }
}
