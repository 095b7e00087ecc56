/*
 * Builds rounds in which the player finds the option that is a rotation of a colored dot pattern.
 * buildRotatedRound scatters numbered dots on a square grid and shows it in the middle of a
 * three-cell question row. It fills the options with the rotated pattern at index 0 and two
 * mirror-based decoys at indices 1 and 2. When there are six options, it adds copies with one dot
 * shifted and then rotated. buildGridMeta and buildCell turn a dot array into a drawable shape
 * grid. The chosen angle is stored on the round so updateViewStates can later turn the correct
 * option back by the inverse angle.
 */
package app.game2;

import app.crypto.AppHelpers;
import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.RandomUtils;
import app.model.ButtonSpec;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.RotatedRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.ShapeGridMeta;

import java.util.ArrayList;
import java.util.Collections;

public final class RotatedShapeGame extends BaseFlipGame
{
    /**
     * Settings for one round: dotCount dots on a gridWidth × gridHeight question grid, and outCols
     * × outRows answer options. The neighbor lookup below takes the side as the square root of the
     * cell count, so the grid is expected to be square, as in every factory here.
     */
    public static final class GridSpec
    {
        public int dotCount;
        public int outCols;
        public int outRows;
        public int gridHeight;
        public int gridWidth;
    }

    /** Supported rotation angles. */
    public static final int[] ROTATIONS = {90, 180, 270};

    // =================================================================
    //  Grid builder
    // =================================================================

    /**
     * Build a ShapeGridMeta from a dot matrix.
     */
    public static ShapeGridMeta buildGridMeta(GridSpec spec, int[] dots, String[] colors)
    {
        // dots holds 0 for an empty cell and k for the k-th dot, and dot k is drawn in
        // colors[k-1]. So the same dot keeps its color in the question and every option built with
        // the same colors array.
        int n = dots.length;
        String[] cellColors = new String[n];
        for (int i = 0; i < dots.length; i++)
        {
            if (dots[i] == 0)
            {
                continue;
            }
            cellColors[i] = colors[dots[i] - 1];
        }

        ArrayList<ButtonSpec> cells = new ArrayList<>();
        for (int i = 0; i < n; i++)
        {
            // Empty cells still get a placeholder entry, keeping shapes one-to-one with the
            // entries of dots.
            if (cellColors[i] == null)
            {
                ButtonSpec cell = new ButtonSpec();
                cell.shape = 10;
                cells.add(cell);
            }
            else
            {
                ButtonSpec cell = new ButtonSpec();
                cell.shape = 5;
                cell.color = cellColors[i];
                cell.borderColor = "#000000";
                cell.borderWidth = 2;
                cells.add(cell);
            }
        }

        ShapeGridMeta meta = new ShapeGridMeta();
        meta.columns = spec.gridWidth;
        meta.rows = spec.gridHeight;
        meta.shapes = cells;
        return meta;
    }

    // =================================================================
    //  Round builder
    // =================================================================

    /**
     * Build a RotatedRound containing a question grid, the correct
     * rotated variant and distractors. The answer option is always
     * at index 0.
     *
     * @param  spec  dot count, grid size and output layout
     * @return a fully built RotatedRound
     */
    public static RotatedRound buildRotatedRound(GridSpec spec)
    {
        RotatedRound round = new RotatedRound();
        round.setIntAttribute("attribute_num_dots", spec.dotCount);
        round.setInstruction("game_rotated_start");

        // Shuffled once per round and passed to every grid, so the question and all options share
        // one dot-to-color mapping.
        String[] colors = ColorPalette.shadeMapWithBlack.keySet().toArray(new String[0]);
        ArrayUtils.shuffle(colors);
        if (spec.dotCount > colors.length)
        {
            throw new RuntimeException("Too many dots, not enough colors");
        }

        int totalCells = spec.gridWidth * spec.gridHeight;
        int[] dots = new int[totalCells];
        // Picks dotCount distinct cells, and the i-th picked cell gets dot number i+1; basic
        // rounds put 3 dots in 4 cells.
        int[] indices = RandomUtils.distinctRandom(0, totalCells - 1, spec.dotCount);
        for (int i = 0; i < indices.length; i++)
        {
            dots[indices[i]] = i + 1;
        }

        // Pick a solution rotation and store it on the round.
        int solutionRotation = ROTATIONS[RandomUtils.random.nextInt(ROTATIONS.length)];
        // Read back in updateViewStates to turn the correct option back.
        round.setIntAttribute("attribute_solution_rotation", solutionRotation);

        // Question row: the question grid between two empty cells.
        int innerCols = 3;
        round.innerCols = innerCols;
        round.innerRows = 1;

        ViewMeta leftCell = new ViewMeta();
        leftCell.setFrontType("type_view_empty");
        round.addView(leftCell);

        // Question grid (slot 1)
        ShapeGridMeta questionGrid = buildGridMeta(spec, dots, colors);
        ViewMeta qCell = new ViewMeta();
        qCell.setFrontType("type_view_shape_grid");
        qCell.setAttribute(questionGrid, "side_front", "attribute_custom");
        qCell.setAttribute(dots, "side_front", "attribute_dots_values");
        round.addView(qCell);

        ViewMeta rightCell = new ViewMeta();
        rightCell.setFrontType("type_view_empty");
        round.addView(rightCell);

        // Output cells
        int outCols = spec.outCols;
        int outRows = spec.outRows;
        int totalOutputs = outCols * outRows;
        round.outerRows = outRows;
        round.outerCols = outCols;
        round.choiceCount = 2;

        // Dots with at least one empty neighbor can be moved.
        int gridSize = (int) Math.sqrt(dots.length);
        ArrayList<Integer> freeCells = new ArrayList<>();
        for (int i = 0; i < dots.length; i++)
        {
            if (dots[i] == 0) continue;

            boolean movable = false;
            for (int neighbor : AppHelpers.allNeighborsDiagonal(i, gridSize, dots.length))
            {
                if (dots[neighbor] != 0) continue;

                movable = true;
                break;
            }

            if (movable)
            {
                freeCells.add(i);
            }
        }

        int[] freeArr = ArrayUtils.toIntArray(freeCells);
        ArrayList<int[]> difficulty = new ArrayList<>();
        // Each movable dot yields one decoy: a copy of the pattern with that dot moved to a
        // randomly chosen empty neighbor. Such a neighbor is always found, because freeCells holds
        // only dots that have one and the copy still equals dots at that point.
        for (int i : freeArr)
        {
            int[] generated = new int[dots.length];
            System.arraycopy(dots, 0, generated, 0, dots.length);

            int[] neighs = AppHelpers.allNeighborsDiagonal(i, gridSize, dots.length);
            ArrayUtils.shuffle(neighs);
            for (int neigh : neighs)
            {
                if (generated[neigh] == 0)
                {
                    // Move the dot
                    generated[neigh] = generated[i];
                    generated[i] = 0;
                    difficulty.add(generated);
                    break;
                }
            }
        }

        // Shuffling decides which moved-dot decoys are shown. Only the first totalOutputs − 3 are
        // used, so six options need at least three movable dots.
        Collections.shuffle(difficulty);

        // Rotations applied to the moved-dot distractors, in random order.
        int[] distractors = new int[ROTATIONS.length];
        System.arraycopy(ROTATIONS, 0, distractors, 0, distractors.length);
        // Options 3, 4 and 5 take distractors[0], [1] and [2] in turn, so each moved-dot decoy
        // gets a different one of the three angles.
        ArrayUtils.shuffle(distractors);
        int difficultyid = 0;
        // Build options; index 0 always contains the rotated solution.
        for (int i = 0; i < totalOutputs; i++)
        {
            ViewMeta opt;
            // Option 0 is the correct one; buildCell tags it "0", which matches round.answer.
            if (i == 0)
            {
                int[] rotated = new int[dots.length];
                System.arraycopy(dots, 0, rotated, 0, dots.length);
                AppHelpers.rotateGrid(rotated, solutionRotation);
                opt = buildCell(spec, i, rotated, colors);
            }
            else if (i == 1)
            {
                // Reverse the row order, then rotate by 90
                int[] mirrored = new int[dots.length];
                System.arraycopy(dots, 0, mirrored, 0, dots.length);

                int[][] matrix = AppHelpers.toMatrix(mirrored, spec.gridHeight);
                int low = 0;
                int high = matrix.length - 1;
                // Swaps row j with row high − j, working outward from the middle. For 4 rows, high
                // = 3 and mid = 1, so rows 1↔2 and then 0↔3. For 3 rows, the middle row swaps with
                // itself and rows 0↔2 trade places.
                int mid = high / 2;
                for (int j = mid; j >= low; j--)
                {
                    int[] tmp = matrix[j];
                    matrix[j] = matrix[high - j];
                    matrix[high - j] = tmp;
                }
                AppHelpers.flattenMatrix(matrix, mirrored, spec.gridHeight);
                AppHelpers.rotateGrid(mirrored, 90);
                opt = buildCell(spec, i, mirrored, colors);
            }
            else if (i == 2)
            {
                // Mirror each row, then rotate by 180
                int[] mirrored = new int[dots.length];
                System.arraycopy(dots, 0, mirrored, 0, dots.length);

                int[][] matrix = AppHelpers.toMatrix(mirrored, spec.gridHeight);
                int rowIndex = matrix.length - 1;
                int columnIndex = matrix[0].length - 1;
                for (int e = 0; e <= rowIndex; e++)
                {
                    // Swapping column f with columnIndex − f for f up to columnIndex/2 reverses
                    // each row. Width 4 swaps 0↔3 and 1↔2; width 3 swaps 0↔2 and leaves column 1
                    // in place.
                    for (int f = 0; f <= columnIndex / 2; f++)
                    {
                        int tmp = matrix[e][f];
                        matrix[e][f] = matrix[e][columnIndex - f];
                        matrix[e][columnIndex - f] = tmp;
                        
                    }
                }
                AppHelpers.flattenMatrix(matrix, mirrored, spec.gridHeight);
                AppHelpers.rotateGrid(mirrored, 180);
                opt = buildCell(spec, i, mirrored, colors);
            }
            else
            {
                // Rotated in place; the array was built for this one decoy, so no other option
                // shares it.
                int[] distractorGrid = difficulty.get(difficultyid);
                AppHelpers.rotateGrid(distractorGrid, distractors[difficultyid]);
                difficultyid++;
                opt = buildCell(spec, i, distractorGrid, colors);
            }
            round.addInput(opt);
        }

        round.answer = "0";
        round.build();
        return round;
    }

    /**
     * Wraps a dot array as a tappable option whose tag is its option index, the value compared
     * with round.answer.
     */
    public static ViewMeta buildCell(GridSpec spec, int idx, int[] rotated, String[] colors)
    {
        ShapeGridMeta grid = buildGridMeta(spec, rotated, colors);
        ViewMeta meta = new ViewMeta();
        meta.tag = String.valueOf(idx);
        meta.setFrontType("type_button_shape_grid");
        meta.setAttribute(grid, "side_front", "attribute_custom");
        meta.setAttribute(rotated, "side_front", "attribute_dots_values");
        return meta;
    }

    // =================================================================
    //  Game lifecycle
    // =================================================================
    
    @Override
    public final void prepareGame(IGameController fragment, Game game)
    {
        GameFragment gameFragment = (GameFragment) fragment;
        gameFragment.addQuestionsSuffix();
        gameFragment.addInstructionsSuffix();
        gameFragment.addInputsSuffix();
    }

    // =================================================================
    //  Round factories
    // =================================================================

    @Override
    public final Round createBasicRound(GameContext context)
    {
        // Basic: 3 dots on 2×2 with three options, so only the solution and the two mirror decoys
        // appear and no moved-dot decoy is used.
        GridSpec spec = new GridSpec();
        spec.dotCount = 3;
        spec.gridHeight = 2;
        spec.gridWidth = 2;
        spec.outCols = 3;
        spec.outRows = 1;
        return buildRotatedRound(spec);
    }

    @Override
    public final Round createStandardRound(GameContext context)
    {
        GridSpec spec = new GridSpec();
        spec.dotCount = 4;
        spec.gridHeight = 3;
        spec.gridWidth = 3;
        spec.outCols = 3;
        spec.outRows = 1;
        return buildRotatedRound(spec);
    }

    @Override
    public final Round createExpertRound(GameContext context)
    {
        // Expert: 9 dots on 4×4 with six options, which uses three moved-dot decoys.
        GridSpec spec = new GridSpec();
        spec.dotCount = 9;
        spec.gridHeight = 4;
        spec.gridWidth = 4;
        spec.outCols = 3;
        spec.outRows = 2;
        return buildRotatedRound(spec);
    }

    @Override
    public final Round createAdvancedRound(GameContext context)
    {
        // Advanced: 6 dots on the same 4×4 grid with six options.
        GridSpec spec = new GridSpec();
        spec.dotCount = 6;
        spec.gridHeight = 4;
        spec.gridWidth = 4;
        spec.outCols = 3;
        spec.outRows = 2;
        return buildRotatedRound(spec);
    }

    @Override
    public final void updateViewStates(GameFragment fragment, boolean prepareGame)
    {
        // Base state updates run first, and nothing is turned while the game is still being
        // prepared.
        super.updateViewStates(fragment, prepareGame);

        if (prepareGame)
        {
            return;
        }
        // Turn the solution view back by the stored solution rotation.
        Round currentRound = fragment.game.currentRound();
        int solutionRotation = currentRound.getIntAttribute("attribute_solution_rotation");
        for (IFlipView iView : fragment.inputViews)
        {
            if (currentRound.isCorrect(iView.getViewId()))
            {
                int rotation;
                // Turns by the inverse angle: 270 gives 90, 180 gives -180 and 90 gives -90, each
                // adding to the stored angle to make 0 or 360. Only the first correct view is
                // turned, and the loop stops there.
                if (solutionRotation > 180)
                {
                    rotation = 360 - solutionRotation;
                }
                else
                {
                    rotation = -1 * solutionRotation;
                }
                iView.rotate(rotation);
                break;
            }
        }
    }
}
