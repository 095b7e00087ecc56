/*
 * Builds rounds where the numbers on a grid of buttons fall into groups of operandsPerRow values,
 * shown with an equation such as "? + ? = 75" whose total is a target chosen by level.
 * createTargetRound gets the numbers from DistinctSetGenerator.generateLayout and records
 * consecutive runs of them as the round's groups. It then shuffles the numbers onto the buttons.
 * onFlip and onRefresh redraw every button from the round's state: completed groups flash during
 * play and are hidden on refresh. The round ends once it reports itself complete.
 */
package app.game2;

import android.widget.TextView;

import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.TargetRound;

import java.util.ArrayList;

public final class TargetGame extends BaseFlipGame {

    public TargetGame() {
        super();
    }

    @Override
    public final Round createBasicRound(GameContext ctx) {
        // The group count is rows * cols / operandsPerRow: 2 pairs here, 8 pairs for standard, 4
        // triples for advanced and 3 groups of four for expert.
        return createTargetRound(ctx, 2, 2, 2);
    }

    @Override
    public final Round createStandardRound(GameContext ctx) {
        return createTargetRound(ctx, 4, 4, 2);
    }

    @Override
    public final Round createAdvancedRound(GameContext ctx) {
        return createTargetRound(ctx, 3, 4, 3);
    }

    @Override
    public final Round createExpertRound(GameContext ctx) {
        return createTargetRound(ctx, 3, 4, 4);
    }

    @Override
    public final void prepareGame(IGameController controller, Game game) {
        GameFragment d_ = (GameFragment)controller;
        d_.addHeaderSuffix();
        d_.addInputsSuffix();
    }

    public static TargetRound createTargetRound(GameContext ctx, int rows, int cols, int operandsPerRow) {
        TargetRound targetRound = new TargetRound();
        // The target comes from the level's range string through pickByLevel.
        final int answer = pickByLevel(ctx, "50..100", "50..100", "200..200", "300..300");
        final int noOfInputs = rows * cols;
        int[] layout = DistinctSetGenerator.generateLayout(answer, operandsPerRow, noOfInputs);
        targetRound.rows = rows;
        targetRound.cols = cols;
        targetRound.setIntAttribute("attribute_result", answer);
        targetRound.title = String.valueOf(answer);
        targetRound.setIntAttribute("attribute_operands_per_operation", operandsPerRow);
        targetRound.setIntArrayAttribute("attribute_operands", layout);
        // tell the round how to create the groups, as arrays of operandsPerRow integers
        ArrayList<Integer> ol = new ArrayList<>();
        String[] optionLabels = new String[noOfInputs];
        // Groups are cut from the layout before it is shuffled, with every operandsPerRow
        // consecutive values forming one group: with 2 per group, values 0-1, 2-3 and so on pair
        // up. optionLabels are filled in this same unshuffled order.
        for (int j = 0; j < layout.length; j++) {
            ol.add(layout[j]);
            if ((j + 1) % operandsPerRow == 0) {
                targetRound.groups.add(ol);
                ol = new ArrayList<>();
            }
            optionLabels[j] = String.valueOf(layout[j]);
        }

        // SETUP INPUT VIEWS
        ArrayUtils.shuffle(layout);
        targetRound.answerMode = 2;
        // Shades are assigned by position, so the palette must provide at least rows * cols border
        // shade keys.
        String[] colors = ColorPalette.getBorderShadeKeys();
        for (int j = 0; j < layout.length; j++) {
            String val = String.valueOf(layout[j]);
            String shade = colors[j];
            ViewMeta inputMeta = new ViewMeta();
            inputMeta.value = val;
            inputMeta.setFrontType("type_button_text");
            inputMeta.setFrontText(val);
            inputMeta.bordered = true;
            inputMeta.setClickable();
            inputMeta.setBackColor(shade);
            inputMeta.setFrontColor(shade);
            targetRound.addView(inputMeta);
        }
        targetRound.labels = optionLabels;
        // setup the equation, it will contain "? + ? = answer"
        StringBuilder sb = new StringBuilder();
        // With 3 operands per group and a target of 200, this builds "? + ? + ? = 200".
        for (int i = 0; i < operandsPerRow; i++) {
            sb.append("?");
            if (i + 1< operandsPerRow) {
                sb.append(" + ");
            }
        }
        sb.append(" = ").append(answer);
        targetRound.equation = sb.toString();

        return targetRound;
    }

    @Override
    public final void onFlip(GameFragment d_, IFlipView primaryView) {
        String viewId = primaryView.getViewId();
        Round round = d_.game.currentRound();
        // Plays the sound the round assigns to the flipped view and puts the round title back in
        // the header.
        int sound = round.getSoundId(viewId);
        d_.playSound(sound);
        String header = d_.game.currentRound().getTitle().toString();
        TextView headerText = d_.headerText;
        if (headerText != null) {
            headerText.setText(header);
        }
        // Every button is redrawn with highlighting, not only the flipped one.
        for (IFlipView view : d_.inputViews) {
            updateTargetView(d_, view, true);
        }
        // Only completion ends the round, and always as a correct answer; an unfinished flip
        // returns without calling onAnswer.
        if (round.isComplete()) {
            onAnswer(d_, primaryView, true);
        }
    }

    @Override
    public final void resetView(IFlipView view) {
        // target views keep their state
    }

    /**
     * A view in a completed group flashes green when highlight is true, and is disabled and hidden
     * when it is false; a completed view that is already invisible is left alone. Views in
     * matchingIds are half-dimmed, and all others are fully shown.
     */
    public final void updateTargetView(IGameController controller, IFlipView view, boolean highlight) {
        GameFragment d_ = (GameFragment)controller;
        Round round = d_.game.currentRound();
        String id = view.getViewId();
        if (round.isCompleted(id)) {
            if (view.isVisible()) {
                if (highlight) {
                    view.setFrontBackgroundColor(ColorPalette.getColor("right_answer_background"));
                    view.setFrontBorder(ColorPalette.getColor("right_answer_background"), 1);
                    view.flashHighlight();
                } else {
                    view.setEnabled(false);
                    view.setAlpha(0);
                }
            }
        } else if (round.matchingIds.contains(id)) {
            view.setAlpha(.5f);
        } else {
            view.setAlpha(1);
        }
    }

    @Override
    public final void onRefresh(IGameController controller) {
        // Redraws without highlighting, so completed groups are hidden rather than flashed.
        GameFragment d_ = (GameFragment)controller;
        Game game = d_.game;
        String header = game.currentRound().getTitle().toString();
        TextView headerText = d_.headerText;
        if (headerText != null) {
            headerText.setText(header);
        }
        for (IFlipView view : d_.inputViews) {
            updateTargetView(controller, view, false);
        }
    }
}
