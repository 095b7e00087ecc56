/*
 * Builds spot-the-difference rounds from two 4 by 4 grids of numbered icons. The first grid places
 * icons labelled 1 to difficulty on random cells; the second copies it, gives rounds of those
 * cells new labels and adds one new icon on an empty cell, and the labels of these changed cells
 * become the round's answers. Both grids go into the round as 32 inputs, and the round is attached
 * through the cached EquationGame2 instance. onScoreUpdate sets target cards to their answer state
 * and, outside the start phase, enables every card not flagged as always disabled.
 */
package app.game2;

import app.util.ArrayUtils;
import app.util.InstanceCache;
import app.util.RandomUtils;
import app.flip.CardUtils;
import app.flip.FlipCardView;
import app.game.ResourceKeys;
import app.game.screen.GameFragment;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.DiffRound;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.HashMap;

public final class DiffGame extends BaseFlipGame {
    /**
     * Turns a grid of labels into input views in cell order: 0 becomes an empty button flagged
     * attribute_diff_always_disable, any other label an image button whose picture is imageMap's
     * entry for the label's text. All views start disabled and carry the label as their value.
     */
    public static ArrayList buildViewMetas(int[] diffMatrix, HashMap imageMap) {
        ArrayList viewMetaList = new ArrayList();

        for (int value : diffMatrix) {
            String numStr = String.valueOf(value);
            if ("0".equals(numStr)) {
                ViewMeta viewMeta = new ViewMeta();
                viewMeta.enabled = false;
                viewMeta.value = numStr;
                viewMeta.setFrontType("type_button_empty");
                viewMeta.setAttribute(Boolean.TRUE, "side_front", "attribute_diff_always_disable");
                viewMetaList.add(viewMeta);
            } else {
                ViewMeta viewMeta = new ViewMeta();
                viewMeta.enabled = false;
                viewMeta.value = numStr;
                viewMeta.setFrontType("type_button_image");
                viewMeta.setFrontImage((String) imageMap.get(numStr));
                viewMeta.setFrontImageWidth(80);
                viewMetaList.add(viewMeta);
            }
        }

        return viewMetaList;
    }

    public static DiffRound buildDiffRound(GameContext context, int difficulty, int rounds) {
        DiffRound round = new DiffRound();
        HashMap imageMap = ResourceKeys.numberIconMap();
        int rows = 4;
        int cols = 4;
        int total = rows * cols;
        round.rows = rows;
        round.cols = cols;
        round.difficulty = difficulty;
        // diffsCount counts the changed cells: rounds relabelled icons plus the one added icon, so
        // a round with rounds 1 has 2.
        int diffCount = 1 + rounds;
        round.diffsCount = diffCount;
        ArrayList diffValues = new ArrayList();
        int[] matrix11 = new int[total];
        int[] diffIdx = RandomUtils.distinctRandom(0, total - 1, difficulty);
        int numIdx = 0;

        // Labels 1 to difficulty are written in draw order; numIdx keeps counting afterwards so
        // later labels never repeat earlier ones.
        for (int idx : diffIdx) {
            matrix11[idx] = ++numIdx;
        }

        int[] matrix12 = new int[total];
        System.arraycopy(matrix11, 0, matrix12, 0, total);

        // Replace some of the images in the second matrix
        for (int idx : RandomUtils.randomSample(diffIdx, rounds)) {
            // Example with difficulty 4 and rounds 1: one of the four filled cells gets label 5 in
            // the second grid.
            matrix12[idx] = ++numIdx;
            diffValues.add(String.valueOf(numIdx));
        }

        ArrayList emptyIdx = new ArrayList();

        // Collects cells still empty in the second grid; relabelling does not fill cells, so with
        // at most 10 icons at the levels below at least 6 of 16 cells remain for the sample of
        // one.
        for (int idx = 0; idx < total; ++idx) {
            if (matrix12[idx] == 0) {
                emptyIdx.add(idx);
            }
        }

        // Add one extra image on an empty cell of the second matrix
        for (int idx : RandomUtils.randomSample(ArrayUtils.toIntArray(emptyIdx), 1)) {
            // Continuing the example, the added icon gets label 6, so the answers become "5" and
            // "6".
            matrix12[idx] = ++numIdx;
            diffValues.add(String.valueOf(numIdx));
        }

        // Both grids are inputs: the first grid's cells come first, as input0 to input15.
        for (ViewMeta viewMeta : (ArrayList<ViewMeta>) buildViewMetas(matrix11, imageMap)) {
            round.addInput(viewMeta);
        }

        for (ViewMeta viewMeta : (ArrayList<ViewMeta>) buildViewMetas(matrix12, imageMap)) {
            // Ids follow insertion order, so the second grid's cells are input16 to input31 in cell
            // order.
            viewMeta.id = "input" + round.inputs.size();
            viewMeta.category = "category_input";
            round.inputs.add(viewMeta);
            round.inputsById.put(viewMeta.id, viewMeta);
            Round.initInput(viewMeta);
            Round.setSide(viewMeta, "side_front");
            Round.setSide(viewMeta, "side_back");
        }

        // answers lists the labels found only in the second grid, in the order they were made.
        round.answers = (String[]) diffValues.toArray(new String[0]);
        InstanceCache.getInstance(EquationGame2.class).attachRound(context, round);
        return round;
    }

    @Override
    public void prepareGame(IGameController gameController, Game game) {
        GameFragment frag = (GameFragment) gameController;
        frag.addInputsSuffix();
        frag.addInstructionsSuffix();
    }

    @Override
    public void onViewsReady(GameFragment frag) {
        frag.buildInputs();
        updateHeader(frag);
    }

    @Override
    public void onScoreUpdate(IGameController gameController, FlipCardView view) {
        GameFragment frag = (GameFragment) gameController;
        Game game = frag.game;
        Round round = game.currentRound();
        String nextId = view.getViewId();
        // Target cards are put into their answer state through CardUtils.
        if (round.isTarget(nextId)) {
            CardUtils.applyCardState(game.context.meta, view, true, true);
        }

        if (!game.context.isPhaseStart()) {
            // Empty cells carry the always-disable flag, so they stay disabled after the start
            // phase while image cards are enabled.
            boolean disabled = game.currentRound().getView(view.getViewId()).getBooleanAttribute("side_front", "attribute_diff_always_disable");
            if (!disabled) {
                view.setEnabled(true);
            }
        }

    }

    @Override
    public Round createBasicRound(GameContext context) {
        // Basic places 3 icons and changes none besides the added one; standard places 4, advanced
        // 7 and expert 10, each with one relabelled cell.
        return buildDiffRound(context, 3, 0);
    }

    @Override
    public Round createStandardRound(GameContext context) {
        return buildDiffRound(context, 4, 1);
    }

    @Override
    public Round createExpertRound(GameContext context) {
        return buildDiffRound(context, 10, 1);
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        return buildDiffRound(context, 7, 1);
    }

    @Override
    public void onSelect(GameFragment frag, IFlipView view) {
        Game game = frag.game;
        // Selecting a card shows its answer state at once.
        view.showAnswer(game.context.meta, true, true);
    }
}
