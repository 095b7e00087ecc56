/*
 * Builds visual addition puzzles on a square grid: several blocks of lit cells are shown joined by
 * plus signs, and the player picks the grid that is their union. createBlockRound grows each block
 * cell by cell and keeps a running OR mask that becomes the answer. It then lays the blocks out
 * with operator text and derives distractor grids from the answer by lighting extra cells and
 * switching answer cells off while no lit cell is left alone. Masks travel as comma-separated 0/1
 * strings and are parsed back into int arrays for the views.
 */
package app.game2;

import app.crypto.AppHelpers;
import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.BlockRound;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.HashMap;

final public class BlockGame extends BaseFlipGame {

    @Override
    final public void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addQuestionsSuffix();
        gameFragment.addInstructionsSuffix();
        gameFragment.addInputsSuffix();
    }

    @Override
    final public Round createBasicRound(GameContext context) {
        return createStandardRound(context);
    }

    @Override
    final public Round createStandardRound(GameContext context) {
        // Arguments: block count, option count, cell count, lit cells per block, foil count.
        // Standard (and basic) use two blocks of four on 16 cells with three options and two
        // foils; advanced uses three blocks and six options with one foil; expert is the same on
        // 25 cells with five per block.
        return createBlockRound(2, 3, 16, 4, 2);
    }

    @Override
    final public Round createExpertRound(GameContext context) {
        return createBlockRound(3, 6, 25, 5, 1);
    }

    @Override
    final public Round createAdvancedRound(GameContext context) {
        return createBlockRound(3, 6, 16, 4, 1);
    }

    final public Round createBlockRound(
            int operCount,
            int optionCount,
            int CELL_COUNT,
            int CELL_ON_COUNT,
            int foilCount) {

        Round round = new BlockRound();
        round.setInstruction("game_block_start");

        // the answer is the union of all question blocks

        HashMap<String,String> colors = ColorPalette.accentShades;
        // A shuffled key picks a random shade pair: the key is the off color and its mapped value
        // the on color.
        String[] keys = colors.keySet().toArray(new String[0]);
        ArrayUtils.shuffle(keys);
        String offColor = keys[0];
        String onColor = colors.get(offColor);

        // Running union of every block drawn so far (1 = covered); it ends as the answer.
        int[] emptyMask = new int[CELL_COUNT];

        String[] questionStrings = new String[operCount];

        for (int ops = 0; ops < operCount; ++ops) {

            int[] combine = new int[CELL_COUNT];
            int maxOn = 0;
            // maxOn equals the grid size only before the first block, which selects the seeding
            // branch.
            for (int i : emptyMask) { if (i == 0) maxOn++; }
            boolean initialBlock = maxOn == emptyMask.length;
            int index = 0;
            if (initialBlock) {
                // random
                index = random.nextInt(CELL_COUNT-1);
            } else {
                int[] neighbors = AppHelpers.neighborIndices(emptyMask);
                // Later blocks seed at an index from neighborIndices of the union, which must
                // return at least one index or nextInt(0) throws.
                index = neighbors[random.nextInt(neighbors.length)];
            }
            combine[index] = 1;

            // generate block pattern
            int num = 0;
            // Adds CELL_ON_COUNT-1 more cells from the block's own neighbor list. nextInt(length -
            // 1) draws 0 to length-2, so the last listed neighbor is never picked and each step
            // needs at least two neighbors.
            while (num < CELL_ON_COUNT - 1) {
                // 1: get all neighbors
                int[] neighbors = AppHelpers.neighborIndices(combine);
                // 2: take a random pick from all neighbors
                int newIndex = random.nextInt(neighbors.length - 1);
                int index2 = neighbors[newIndex];
                // 3: add
                combine[index2] = 1;

                ++num;
            }

            String s = ArrayUtils.join(",", combine);
            questionStrings[ops] = s;

            int[] newEmptyMask = new int[emptyMask.length];
            for (int f = 0; f < emptyMask.length; ++f) {
                boolean mask = emptyMask[f] == 1;
                boolean currentCombine = combine[f] == 1;

                // OR of the old union and this block; on four cells, 1,1,0,0 with 0,1,1,0 gives
                // 1,1,1,0.
                newEmptyMask[f] = (mask || currentCombine) ? 1 : 0;
            }

            // next mask
            emptyMask = newEmptyMask;
        }

        // build answer
        String answer = ArrayUtils.join(",", emptyMask);
        // The correct option later carries this exact string as its value.
        round.answer = answer;

        // build question blocks
        round.questionRows = 1;
        // Two columns per block, the block view and the operator after it; two blocks read block +
        // block = ?.
        round.questionColumns = operCount * 2;
        for (int ops = 0; ops < operCount; ++ops) {

            String combineStr = questionStrings[ops];
            // The stored string is split back into ints for the view's custom attribute, while the
            // raw string stays as the value.
            String[] letters = combineStr.split(",");
            int[] combine = new int[letters.length];
            for (int i = 0; i < letters.length; ++i) {
                combine[i] = Integer.parseInt(letters[i]);
            }

            ViewMeta q = new ViewMeta();
            q.value = questionStrings[ops];
            q.spacing = 3;
            q.setFrontType("type_view_block");
            q.setAttribute(onColor, "side_front", "attribute_block_on_color");
            q.setAttribute(offColor, "side_front", "attribute_block_off_color");
            q.setAttribute(combine, "side_front", "attribute_custom");

            q.setFrontColor("#000000");
            q.setBackColor("#000000");

            round.addQuestion(q);

            // operators
            if (ops+1 >= operCount) {
                round.addQuestionText(1, "= ?", "bold");
            } else {
                round.addQuestionText(1, "+", "bold");
            }
        }

        // options
        String[] shapeStrings = new String[optionCount];
        // Slot 0 holds the answer and the other optionCount-1 slots get distractors; the final
        // shuffle moves the answer to a random slot.
        shapeStrings[0] = answer;
        for (int opti = 1; opti < optionCount; ++opti) {

            // add neighbor cells, then turn off answer cells while the shape stays valid

            ArrayList<Integer> onIndices = new ArrayList<>();
            for (int i = 0; i < emptyMask.length; ++i) {
                if (emptyMask[i] == 1) {
                    onIndices.add(i);
                }
            }
            // Only cells lit in the answer are removal candidates, visited in shuffled order, so
            // the added foil cells are never turned off.
            int[] onIndicesArr = ArrayUtils.toIntArray(onIndices);
            ArrayUtils.shuffle(onIndicesArr);

            int[] clone = new int[emptyMask.length];
            System.arraycopy(emptyMask, 0, clone, 0, emptyMask.length);

            // add foil count
            int[] neighbors = AppHelpers.neighborIndices(emptyMask);
            ArrayUtils.shuffle(neighbors);
            for (int i = 0; i < foilCount; ++i) {
                int index = neighbors[i];
                clone[index] = 1;
            }

            // Counts accepted removals and stops after foilCount; if the candidates run out first,
            // fewer cells are removed.
            int addTries = 0;
            for (int lightIdx : onIndicesArr) {

                // try turning the cell off
                clone[lightIdx] = 0;
                // count the cells that are on
                int shapeCount = 0;
                for (int i = 0; i < clone.length; ++i) {
                    if (1 == clone[i]) {
                        shapeCount++;
                    }
                }

                // a single cell is a valid shape, no cell is not
                boolean isValidShape = shapeCount == 1;
                if (shapeCount > 1) {
                    isValidShape = true;

                    // every cell that is on needs a neighbor that is on
                    int width = (int)Math.sqrt(clone.length);
                    for (int i = 0; i < clone.length; ++i) {
                        if (clone[i] == 1) {
                            int[] neighbors2 = AppHelpers.allNeighbors(i, width, clone.length);
                            boolean hasOnNeighbor = false;
                            for (int i2 : neighbors2) {
                                if (clone[i2] == 1) {
                                    hasOnNeighbor = true;
                                    break;
                                }
                            }
                            if (!hasOnNeighbor) {
                                isValidShape = false;
                                break;
                            }
                        }
                    }
                }

                if (isValidShape) {
                    ++addTries;

                    if (addTries == foilCount)
                        break;
                } else {
                    // restore the cell
                    clone[lightIdx] = 1;
                }
            }

            String[] dd = new String[clone.length];
            for (int i = 0; i < dd.length; ++i)
                dd[i] = String.valueOf(clone[i]);
            // Writes the distractor as comma-separated 0/1 values, the format the option loop
            // below splits and parses.
            StringBuilder faker = new StringBuilder(128);
            faker.append(dd[0]);
            for (int i = 1; i < dd.length; ++i) {
                faker.append(",").append(dd[i]);
            }
            shapeStrings[opti] = faker.toString();
        }

        ArrayUtils.shuffle(shapeStrings);

        round.optionColumns = 3;
        // Integer division by three columns: 3 options give one row, 6 give two.
        round.optionRows = optionCount / round.optionColumns;
        round.optionMode = 2;

        for (int i = 0; i < optionCount; ++i) {

            String block = shapeStrings[i];
            String[] letters = block.split(",");
            int[] shape = new int[letters.length];
            for (int j = 0; j < letters.length; ++j) {
                shape[j] = Integer.parseInt(letters[j]);
            }

            ViewMeta v = new ViewMeta();
            v.value = shapeStrings[i];
            v.setFrontType("type_button_block");
            v.setAttribute(onColor, "side_front", "attribute_block_on_color");
            v.setAttribute(offColor, "side_front", "attribute_block_off_color");
            v.setAttribute(shape, "side_front", "attribute_custom");

            v.setFrontColor("#000000");
            v.setBackColor("#000000");

            round.addInput(v);
        }

        return round;
    }
}
