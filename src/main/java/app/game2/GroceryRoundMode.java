/*
 * Builds and runs rounds of a memory game. A question phase shows a few item images, then an
 * answer phase shows a larger grid of image buttons in which those items are mixed with others.
 * buildGroceryRound draws random icon numbers once and uses the first itemCount as the items to
 * remember. It then shuffles the same array and turns all of its numbers into buttons, so every
 * item is among the buttons. updateHeader shows only the layout for the current phase,
 * onViewsReady swaps in the closing instruction, and onSelect and onRefresh turn picked or
 * completed buttons to their back.
 */
package app.game2;

import android.view.View;

import app.game.ResourceKeys;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.RandomUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.GroceryRound;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;

/**
 * Grocery list memory game
 */
public final class GroceryRoundMode extends BaseFlipGame {
    /**
     * itemCount must not exceed viewColumns * viewRows, since the items are read from the first
     * itemCount of the total drawn numbers. With the basic settings, total is 6 and itemCount is
     * 2, so the grid holds the 2 items plus 4 other icons.
     */
    public static GroceryRound buildGroceryRound(GroceryParams p) {
        GroceryRound r = new GroceryRound();
        final int total = p.viewColumns * p.viewRows;
        String[] items = new String[p.itemCount];
        String header = "game_grocery_start";
        r.setInstruction(header);
        boolean prepared = false;
        r.prepared = prepared;
        r.questionRows = p.gridWidth;
        r.questionColumns = p.gridHeight;
        // Numbers come from 50 to 99. One array feeds both loops, so the answer buttons reuse the
        // item icons.
        int[] nums = RandomUtils.distinctRandom(50, 99, total);
        for (int i = 0; i < p.itemCount; i++) {
            String id = ResourceKeys.levelIconKey(nums[i]);
            items[i] = id;
            ViewMeta meta = new ViewMeta();
            // Question images are display-only. The answer buttons keep the default selectability.
            meta.selectable = false;
            meta.value = id;
            meta.setFrontType("type_view_image");
            meta.setFrontImage(id);
            meta.setFrontImageWidth(80);
            r.addQuestion(meta);
        }
        r.answerRows = p.viewColumns;
        r.answerColumns = p.viewRows;
        // The items were already copied out, so shuffling leaves them unchanged and only spreads
        // them over random button positions.
        ArrayUtils.shuffle(nums);
        for (int i = 0; i < total; i++) {
            String id = ResourceKeys.levelIconKey(nums[i]);
            ViewMeta meta = new ViewMeta();
            meta.value = id;
            meta.setFrontType("type_button_image");
            meta.setFrontImage(id);
            meta.setFrontImageWidth(80);
            r.addInput(meta);
        }
        r.items = items;
        return r;
    }

    @Override
    public final void updateHeader(IGameController controller) {
        super.updateHeader(controller);
        GameFragment ui = (GameFragment) controller;
        Game game = ui.game;
        Round r = game.currentRound();
        // Exactly one of the two layouts is visible at a time, chosen by whether the round is
        // still in its question phase.
        if (r.phase.isQuestionPhase()) {
            ui.questionsLayout.setVisibility(View.VISIBLE);
            ui.inputsLayout.setVisibility(View.GONE);
        } else {
            ui.questionsLayout.setVisibility(View.GONE);
            ui.inputsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void prepareGame(IGameController controller, Game game) {
        GameFragment ui = (GameFragment) controller;
        ui.addQuestionsSuffix();
        ui.addInstructionsSuffix();
        ui.addInputsSuffix();
    }

    @Override
    public final void onViewsReady(GameFragment ui) {
        Round r = ui.game.currentRound();
        // This runs once the views exist. It replaces the start instruction, and calling
        // updateHeader reapplies the phase-based visibility.
        String id = "game_grocery_end";
        r.setInstruction(id);
        updateHeader(ui);
    }

    @Override
    public final Round createBasicRound(GameContext context) {
        // Each level sets the question grid, the number of items and the answer grid. The question
        // grid has room for at least itemCount images; for example, expert has 2 * 4 = 8 cells for
        // 7 items.
        GroceryParams p = new GroceryParams();
        p.gridWidth = 1;
        p.gridHeight = 2;
        p.itemCount = 2;
        p.viewColumns = 2;
        p.viewRows = 3;
        return buildGroceryRound(p);
    }

    @Override
    public final Round createStandardRound(GameContext context) {
        GroceryParams p = new GroceryParams();
        p.gridWidth = 1;
        p.gridHeight = 3;
        p.itemCount = 3;
        p.viewColumns = 3;
        p.viewRows = 4;
        return buildGroceryRound(p);
    }

    @Override
    public final Round createExpertRound(GameContext context) {
        GroceryParams p = new GroceryParams();
        p.gridWidth = 2;
        p.gridHeight = 4;
        p.itemCount = 7;
        p.viewColumns = 3;
        p.viewRows = 4;
        return buildGroceryRound(p);
    }

    @Override
    public final Round createAdvancedRound(GameContext context) {
        GroceryParams p = new GroceryParams();
        p.gridWidth = 2;
        p.gridHeight = 3;
        p.itemCount = 5;
        p.viewColumns = 3;
        p.viewRows = 4;
        return buildGroceryRound(p);
    }

    @Override
    public final void onSelect(GameFragment ui, IFlipView fv) {
        fv.flipToBack();
    }

    /**
     * Every input view whose id the round reports as completed is turned to its back, so finished
     * picks stay flipped after a refresh.
     */
    @Override
    public final void onRefresh(IGameController controller) {
        GameFragment ui = (GameFragment) controller;
        ArrayList<IFlipView> views = ui.inputViews;
        Round r = ui.game.currentRound();
        for (IFlipView fv : views) {
            String id = fv.getViewId();
            if (r.isCompleted(id)) {
                fv.flipToBack();
            }
        }
    }

    /**
     * gridWidth and gridHeight size the question grid, itemCount is how many icons to remember,
     * and viewColumns * viewRows is the number of answer buttons.
     */
    public static final class GroceryParams {
        public int gridWidth;
        public int gridHeight;
        public int itemCount;
        public int viewColumns;
        public int viewRows;
    }
}
