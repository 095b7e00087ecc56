/*
 * Builds and runs a matching round of flip cards that each show an arithmetic expression, and
 * every result is shared by exactly two cards. buildEquivalentRound checks its EquivalentParams,
 * takes consecutive results from a random start and asks createEquation for two differently worded
 * equations per result. It turns those equations into cards whose value is the result; the four
 * difficulty methods only fix the params. During play onFlip hands each flip to the current round,
 * applies a penalty on result code 3 and restyles every card through updateCardVisibility, which
 * onRefresh also uses to hide finished cards.
 */
package app.game2;

import app.flip.CardUtils;
import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.RandomUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Equation;
import com.belrolin.brain.model.game.EquivalentRound;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.List;

public final class EquivalentGame extends EquationGame {

    /**
     * Does nothing; card looks are set by updateCardVisibility on each flip and refresh.
     */
    @Override
    public final void resetView(IFlipView view) {
        // empty
    }

    public final EquivalentRound buildEquivalentRound(GameContext context, EquivalentParams params) {
        // Two columns are required, so cardCount is always even and splits into pairs with no
        // leftover card.
        if (params.cols != 2) {
            throw new RuntimeException("Inputs cols should be 2");
        }
        // At least two rows are required, so a round holds two or more pairs.
        if (params.rows < 2) {
            throw new RuntimeException("Inputs rows should be greater than 2");
        }
        if (params.firstMax <= params.firstMin) {
            throw new RuntimeException("firstMax must be bigger than firstMin");
        }
        if (params.numOperands < 2 || params.numOperands > 4) {
            throw new RuntimeException("numOperands must be between 2 and 4");
        }

        EquivalentRound round = new EquivalentRound();
        round.question = "? = ?";
        round.rows = params.rows;
        round.cols = params.cols;
        round.ratio = 0.5;

        final int cardCount = params.rows * params.cols;
        final int groupsCount = cardCount / 2;
        // Results are consecutive, so all answers differ and two cards share a value only when
        // they belong to the same pair.
        final int difference = 1; // it should be the same for all pairs
        String[] equivalences = new String[groupsCount];
        int initialValue = RandomUtils.randomInt(params.firstMin, params.firstMax);

        String[] allColors = ColorPalette.getBorderShadeKeys();

        // two different equations per result
        List<Equation> equations = new ArrayList<>();

        for (int i = 0; i < groupsCount; i++) {
            // For rows 4 and cols 2 there are 8 cards and 4 groups; with initialValue 7 the
            // results are 7, 8, 9 and 10, and round.answers keeps them in that order.
            int result = initialValue + i * difference;
            equivalences[i] = String.valueOf(result);

            Equation e1 = createEquation(context, result, params.numOperands);
            Equation e2;
            // Re-draws the second equation until its text differs from the first, so the two cards
            // of a pair never read the same.
            do {
                e2 = createEquation(context, result, params.numOperands);
            } while (e2.text.equals(e1.text));

            equations.add(e1);
            equations.add(e2);
        }

        round.answers = equivalences;

        // The list holds each pair side by side (e1 then e2), so card i gets equations.get(i) and
        // its own color from allColors[i]; the palette must offer at least cardCount keys.
        for (int i = 0; i < cardCount; i++) {
            Equation equation = equations.get(i);
            String frontColor = allColors[i];
            ViewMeta card = new ViewMeta();
            // The card value is the equation result, which is what links the two cards of a pair.
            card.value = String.valueOf(equation.result);
            card.setFrontType("type_button_text");
            card.setFrontText(equation.text);
            card.fitWidth(); // fit both
            card.fitHeight();
            card.setFrontColor(frontColor);
            card.setBackColor(frontColor);
            round.addInput(card);
        }

        round.prepareInputs();
        return round;
    }

    @Override
    public final void onFlip(GameFragment gameFragment, IFlipView cardView) {
        String viewId = cardView.getViewId();
        Round round = gameFragment.game.currentRound();
        int result = round.flip(viewId);
        // A flip result of 3 adds 10000 to the round's penalty and shows 10 in the penalty text;
        // every result code is then passed to playSound.
        if (result == 3) {
            round.context.result.addPenalty(10000);
            CardUtils.showScorePenalty(gameFragment.game, 10, gameFragment.chronometer, gameFragment.penaltyText);
        }
        gameFragment.playSound(result);
        int size = gameFragment.inputViews.size();
        // Restyles every card with revealAnswers on, so cards finished by this flip are shown as
        // right answers.
        for (int i = 0; i < size; i++) {
            IFlipView view = (IFlipView) gameFragment.inputViews.get(i);
            updateCardVisibility(gameFragment, view, true);
        }
        // Once the whole round is complete, it is reported to onAnswer as a correct answer.
        if (round.isComplete()) {
            onAnswer(gameFragment, cardView, true);
        }
    }

    @Override
    public final void onRefresh(IGameController controller) {
        GameFragment gameFragment = (GameFragment) controller;
        int size = gameFragment.inputViews.size();
        // Runs with revealAnswers off, so finished cards that are still visible get disabled and
        // made fully transparent.
        for (int i = 0; i < size; i++) {
            IFlipView view = (IFlipView) gameFragment.inputViews.get(i);
            updateCardVisibility(controller, view, false);
        }
    }

    /**
     * A completed card that is visible is either given the right-answer border and background and
     * flipped face up, or, when revealAnswers is false, disabled and hidden; a completed card that
     * is already invisible is left alone. Any other card is half transparent while its id is in
     * flippedIds and opaque otherwise.
     */
    public final void updateCardVisibility(IGameController controller, IFlipView view, boolean revealAnswers) {
        GameFragment gameFragment = (GameFragment) controller;
        Round round = gameFragment.game.currentRound();
        String viewId = view.getViewId();
        if (round.isCompleted(viewId)) {
            if (view.isVisible()) {
                if (revealAnswers) {
                    view.setFrontBorder(ColorPalette.getColor("right_answer_border"), 1);
                    view.setFrontBackgroundColor(ColorPalette.getColor("right_answer_background"));
                    view.flipToFront();
                } else {
                    view.setEnabled(false);
                    view.setAlpha(0F);
                }
            }
        } else {
            if (round.flippedIds.contains(viewId)) {
                view.setAlpha(0.5F);
            } else {
                view.setAlpha(1F);
            }
        }
    }

    @Override
    public final void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addHeaderSuffix();
        gameFragment.addInputsSuffix();
    }

    @Override
    public final Round createBasicRound(GameContext context) {
        // Smallest grid: 4 cards and 2 results starting between 2 and 5, each made from two
        // operands.
        EquivalentParams params = new EquivalentParams();
        params.rows = 2;
        params.cols = 2; // Fixed in this case
        params.firstMin = 2;
        params.firstMax = 5;
        params.numOperands = 2;
        return buildEquivalentRound(context, params);
    }

    @Override
    public final Round createStandardRound(GameContext context) {
        // 8 cards with results starting between 6 and 10; expert and advanced keep this grid but
        // start between 10 and 20 and use 4 and 3 operands.
        EquivalentParams params = new EquivalentParams();
        params.rows = 4;
        params.cols = 2; // Fixed in this case
        params.firstMin = 6;
        params.firstMax = 10;
        params.numOperands = 2;
        return buildEquivalentRound(context, params);
    }

    @Override
    public final Round createExpertRound(GameContext context) {
        EquivalentParams params = new EquivalentParams();
        params.rows = 4;
        params.cols = 2; // Fixed in this case
        params.firstMin = 10;
        params.firstMax = 20;
        params.numOperands = 4;
        return buildEquivalentRound(context, params);
    }

    @Override
    public final Round createAdvancedRound(GameContext context) {
        EquivalentParams params = new EquivalentParams();
        params.rows = 4;
        params.cols = 2; // Fixed in this case
        params.firstMin = 10;
        params.firstMax = 20;
        params.numOperands = 3;
        return buildEquivalentRound(context, params);
    }

    /**
     * Holder read only by buildEquivalentRound, which requires cols of 2, rows of at least 2,
     * firstMax above firstMin and numOperands from 2 to 4.
     */
    public static final class EquivalentParams {
        public int rows;
        public int cols;
        public int firstMin;
        public int firstMax;
        public int numOperands;
    }
}
