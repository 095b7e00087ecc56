/*
 * A grid game in which pressing a cell toggles that cell and every neighbour
 * AppHelpers.allNeighbors returns; the round is won when no cell is lit. Each round starts from an
 * all-off grid scrambled by pressing a few distinct random cells, so pressing those same cells
 * again clears it. onFlip updates the flag grid and the views. onHint turns on a solution overlay
 * at a time penalty, and showSolutionCells recomputes that overlay from the current grid whenever
 * it is shown.
 */
package app.game2;

import app.ads.SoundPlayer;
import app.crypto.AppHelpers;
import app.flip.CardUtils;
import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.RandomUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.GreenRound;
import com.belrolin.brain.model.game.Round;

public final class GreenGame extends BaseFlipGame {
    /**
     * Colour of the thick border that marks the cells to press.
     */
    public static final String wrongBackground = ColorPalette.getColor("wrong_answer_background");

    public GreenGame() {
        super();
    }

    @Override
    public final Round createBasicRound(GameContext ctx) {
        // Grids are square at every level: 2x2 with 2 scramble presses, 4x4 with 4, 5x5 with 5 and
        // 6x6 with 8. showSolutionCells relies on the grid being square.
        return createGreenRound(2, 2, 2);
    }

    @Override
    public final Round createStandardRound(GameContext ctx) {
        return createGreenRound(4, 4, 4);
    }

    @Override
    public final Round createAdvancedRound(GameContext ctx) {
        return createGreenRound(5, 5, 5);
    }

    @Override
    public final Round createExpertRound(GameContext ctx) {
        return createGreenRound(6, 6, 8);
    }

    /**
     * cellCount cannot exceed rows * cols, because the scramble cells are picked distinct.
     */
    public final Round createGreenRound(int rows, int cols, int cellCount) {
        GreenRound round = new GreenRound();
        String[] optLabels = round.labels = new String[cellCount];

        final int numCells = rows * cols;
        round.rows = rows;
        round.cols = cols;
        round.answerMode = 2;
        // matrix only lists the indices 0 to numCells - 1; onFlip uses its length as the cell
        // count for the neighbour lookup.
        int[] matrix = new int[numCells];
        for (int i = 0; i < numCells; i++) {
            matrix[i] = i;
        }
        round.setIntArrayAttribute("attribute_matrix", matrix);
        // pick the cells whose toggles build the start grid
        int[] correctCells = RandomUtils.distinctRandom(0, numCells - 1, cellCount);
        // labels keep the scramble cells as strings, one per press.
        for (int i = 0; i < correctCells.length; i++) {
            optLabels[i] = String.valueOf(correctCells[i]);
        }
        boolean[] correctGrid = new boolean[numCells];
        // Each scramble press flips flags on an all-false grid; flips do not depend on order, and
        // repeating a press undoes it.
        for (int correctCell : correctCells) {
            toggleCell(correctGrid, correctCell, cols);
        }
        round.attributes.put("attribute_flipped", correctGrid);
        // generate all the cells. they must have both front and back side and have the correct state
        for (int i = 0; i < numCells; i++) {
            String idAsValue = String.valueOf(i);
            // Lit cells start showing their back side and dark cells their front side.
            String side = correctGrid[i] ? "side_back" : "side_front";
            ViewMeta inputMeta = new ViewMeta();
            inputMeta.value = (idAsValue);
            inputMeta.side = side;
            inputMeta.setFrontType("type_button_empty");
            inputMeta.setBackColor("#00e676");
            inputMeta.setFrontColor("#439b4a");
            inputMeta.setBackType("type_button_empty");
            inputMeta.setBackTextColor("#ffffff");
            inputMeta.setFrontTextColor("#439b4a");
            round.addView(inputMeta);
        }
        return round;
    }

    @Override
    public final void prepareGame(IGameController controller, Game game) {
        GameFragment d_ = (GameFragment)controller;
        // Adds the inputs suffix and switches the layout template to its solution-button variant.
        d_.addInputsSuffix();
        d_.template += "_solution_button";
    }

    @Override
    public final void onFlip(GameFragment d_, IFlipView view) {
        Round round = d_.game.currentRound();
        String id = view.getViewId();
        // The view's value is its cell index, as createGreenRound set it.
        String viewAsValue = round.getViewMeta(id).value;
        int pressed = Integer.parseInt(viewAsValue);

        boolean[] cells = round.getFlags();
        // The flag grid is changed in place. If the overlay is on, it is recomputed from the new
        // state, because the fewest presses change after every press.
        toggleCell(cells, pressed, round.cols);
        if (round.isSolutionShown()) {
            showSolutionCells(d_, round);
        }
        // The round is won only when every flag is false, and the first lit cell found ends the
        // scan.
        boolean isWon = true;
        for (boolean tested : cells) {
            if (tested) {
                isWon = false;
                break;
            }
        }
        // On a win, the pressed view and its neighbours take the bright back colour instead of
        // flipping.
        if (isWon) {
            view.setBackBackgroundColor("#00e676");
        } else {
            view.flipRight();
        }
        int[] matrix = round.getIntArray("attribute_matrix");
        // This is the same neighbour set toggleCell used, so exactly the cells whose flags changed
        // are redrawn. A view matches at most one neighbour index, hence the break.
        int[] mappedNeighbors = AppHelpers.allNeighbors(Integer.parseInt(viewAsValue), round.cols, matrix.length);
        for (IFlipView inputView : d_.inputViews) {
            String otherId = inputView.getViewId();
            String otherValue = round.getViewMeta(otherId).value;
            for (int j : mappedNeighbors) {
                if (otherValue.equals(String.valueOf(j))) {
                    if (isWon) {
                        inputView.setBackBackgroundColor("#00e676");
                        break;
                    } else {
                        inputView.flipRight();
                        break;
                    }
                }
            }
        }
        // Only a win ends the round, and other presses just click, so this game never sends a
        // wrong answer to onAnswer.
        if (isWon) {
            onAnswer(d_, view, true);
        } else {
            SoundPlayer.playClick();
        }
    }

    /**
     * Finds the fewest presses that clear the grid, trying each press pattern of the first row
     * and chasing the lit cells down row by row, and marks the cells to press.
     */
    public static void showSolutionCells(IGameController controller, Round round) {
        boolean[] cellStates = round.getFlags();
        // dim is the side of the square grid, and every first-row press pattern is tried: a 5x5
        // grid gives 1 << 5 = 32 trials.
        int dim = (int) Math.sqrt(cellStates.length);
        int cellCount = dim * dim;
        int trialCount = (1 << dim);
        boolean[] tempCopy = new boolean[cellCount];
        int bestState = 0;
        // 36 is the cell count of the largest grid, 6x6. The loops stop early once a trial has
        // used more presses than the best found so far.
        int minToggles = 36;
        for (int trialState = 0; trialState < trialCount; trialState++) {
            // Each trial starts from a fresh copy of the current grid.
            System.arraycopy(cellStates, 0, tempCopy, 0, cellCount);
            int toggleCount = 0;
            for (int bit = 0; minToggles >= toggleCount && bit < dim; bit++) {
                if ((trialState & 1 << bit) > 0) {
                    toggleCell(tempCopy, bit, dim);
                    toggleCount++;
                }
            }
            // After the first-row presses, every later press is forced: a cell is pressed only
            // when the cell above it is lit.
            for (int row = 1; minToggles >= toggleCount && row < dim; row++) {
                for (int col = 0; minToggles >= toggleCount && col < dim; col++) {
                    if (tempCopy[((row - 1) * dim) + col]) {
                        toggleCell(tempCopy, (row * dim) + col, dim);
                        toggleCount++;
                    }
                }
            }
            // A trial replaces the best one only with strictly fewer presses, so among equally
            // short solutions the lowest first-row pattern is kept.
            if (minToggles > toggleCount) {
                // if the bottom row is blank, we have a candidate
                boolean bottomBlank = true;
                for (int col = 0; col < dim; col++) {
                    if (tempCopy[((dim - 1) * dim) + col]) {
                        bottomBlank = false;
                        break;
                    }
                }
                if (bottomBlank) {
                    minToggles = toggleCount;
                    bestState = trialState;
                }
            }
        }
        // The best pattern is replayed on a fresh copy to record its pressed cells, first-row bits
        // first and then the chased cells.
        int[] solutionCells = new int[minToggles];
        System.arraycopy(cellStates, 0, tempCopy, 0, cellCount);
        int solutionIdx = 0;
        for (int bit = 0; bit < dim; bit++) {
            if ((bestState & 1 << bit) > 0) {
                toggleCell(tempCopy, bit, dim);
                solutionCells[solutionIdx++] = bit;
            }
        }
        for (int row = 1; row < dim; row++) {
            for (int col = 0; col < dim; col++) {
                if (tempCopy[((row - 1) * dim) + col]) {
                    int cellIdx = (row * dim) + col;
                    toggleCell(tempCopy, cellIdx, dim);
                    solutionCells[solutionIdx++] = cellIdx;
                }
            }
        }
        GameFragment d_ = (GameFragment)controller;
        // Every view is redrawn, so cells that dropped out of the solution lose their thick
        // border.
        for (IFlipView view : d_.inputViews) {
            String viewId = view.getViewId();
            int cellValue = Integer.parseInt(round.getViewMeta(viewId).value);
            if (ArrayUtils.containsInt(solutionCells, cellValue)) {
                // mark the cells to press
                view.setFrontBorder(wrongBackground, 3);
                view.setBackBorder(wrongBackground, 3);
            } else {
                // the other cells keep the plain border
                view.setFrontBorder("#439b4a", 1);
                view.setBackBorder("#439b4a", 1);
            }
        }
    }

    /**
     * Flips the cell and each index allNeighbors returns for this width and grid size; pressing
     * the same cell twice restores the grid.
     */
    public static void toggleCell(boolean[] gridCells, int toggledCell, int gridWidth) {
        gridCells[toggledCell] = !gridCells[toggledCell];
        int[] neighbors = AppHelpers.allNeighbors(toggledCell, gridWidth, gridCells.length);
        for (int ix : neighbors) {
            gridCells[ix] = !gridCells[ix];
        }
    }

    @Override
    public final void onHint(GameFragment d_) {
        Round round = d_.game.currentRound();
        d_.showMessageDialog("game_green_solution_instructions");
        // The penalty is charged only the first time, and later hints only show the dialog again.
        // As in onAnswer, the round limit is shown as the penalty and added multiplied by 1000.
        if (!round.isSolutionShown()) {
            round.attributes.put("attribute_show_solution", true);
            int penalty = round.context.getRoundLimit();
            round.context.result.addPenalty(penalty * 1000);
            CardUtils.showScorePenalty(d_.game, penalty, d_.chronometer, d_.penaltyText);
            showSolutionCells(d_, round);
        }
    }

    @Override
    public final void onRefresh(IGameController controller) {
        GameFragment d_ = (GameFragment)controller;
        Round round = d_.game.currentRound();
        // Rebuilds the screen from the round state: the overlay if it is on, and each cell's side
        // from its flag.
        if (round.isSolutionShown()) {
            showSolutionCells(controller, round);
        }
        boolean[] cells = round.getFlags();
        for (IFlipView inputView : d_.inputViews) {
            String viewId = inputView.getViewId();
            String viewValue = round.getViewMeta(viewId).value;
            if (cells[Integer.parseInt(viewValue)]) {
                inputView.flipToBack();
            } else {
                inputView.flipToFront();
            }
        }
    }
}
