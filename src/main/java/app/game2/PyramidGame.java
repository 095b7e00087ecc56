/*
 * Builds rounds that show a stepped pyramid from the side and ask which of three top views matches
 * it. createPyramidRound stacks lettered rows, one per level, each 2 narrower than the one below
 * and randomly shifted. mergeRows projects those rows into a square grid seen from above and
 * flattens it into the answer string. addTopView turns a set of rows into an input button whose
 * value is that merged string. keepMatchingRows drops levels hidden from above before the two
 * wrong options are built, one by swapping two levels' shades and one by mirroring a level.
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
import com.belrolin.brain.model.game.PyramidMeta;
import com.belrolin.brain.model.game.PyramidRound;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;

/**
 * Pick the top view that matches the pyramid shown from the side.
 */
public final class PyramidGame extends BaseFlipGame {

    public static PyramidRound createPyramidRound(int size) {
        PyramidRound round = new PyramidRound();
        round.setHeader("game_pyramid_side_view");
        round.setInstruction("game_pyramid_start");

        // This is the bottom row width: size 2 gives 5, and size 8 gives 17.
        int height = size * 2 + 1;

        // Create pyramid
        PyramidMeta pyramid = new PyramidMeta();
        pyramid.round = round;
        round.pyramid = pyramid;

        int charValue = 65; // A
        round.levels = size;
        round.width = height;
        round.currentWidth = height;

        // Shade keys are mapped in random order to letters from A upward; the rows use one letter
        // per level from A onward, so shadeMap needs at least size entries.
        String[] shades = ColorPalette.shadeMap.keySet().toArray(new String[0]);
        ArrayUtils.shuffle(shades);

        char charKey = 'A';
        for (String shade : shades) {
            round.shades.put(String.valueOf(charKey), shade);
            charKey++;
        }

        for (int i = 0; i < size; i++) {
            // Widths shrink by 2 per level starting from width, so the top level is always 3 wide.
            int rowWidth = round.currentWidth;
            round.currentWidth -= 2;

            // Marginal space
            int space = round.width / 2 + 1;
            // For width 5, space is 3, so a 3-wide row draws its margin from 0 to 2 while the full
            // row gets 0 to 0.
            int start = space - rowWidth;
            if (start < 0) {
                start = 0;
            }

            int end = space - 1;
            if (rowWidth > space) {
                end -= rowWidth - space;
            }

            int marginLeft = RandomUtils.randomInt(start, end);
            int marginRight = round.width - rowWidth - marginLeft;

            // An equal split would centre the row, so shifting by one keeps every upper level
            // off-centre; for example, margins 1 and 1 become 2 and 0. rowWidth is never 1 here,
            // since the top level is 3 wide.
            if (marginLeft == marginRight && rowWidth != 1) {
                marginLeft += 1;
                marginRight -= 1;
            }

            // The bottom level always spans the full width with no margins.
            if (rowWidth == round.width) {
                marginLeft = 0;
                marginRight = 0;
            }

            StringBuilder builder = new StringBuilder(round.width);
            // The row text begins with marginRight spaces and ends with marginLeft spaces, so
            // marginLeft 2 and marginRight 0 give "BBB  ".
            for (start = 0; start < marginRight; start++) {
                builder.append(" ");
            }

            for (start = 0; start < rowWidth; start++) {
                builder.append((char) charValue);
            }

            for (start = 0; start < marginLeft; start++) {
                builder.append(" ");
            }

            pyramid.rows.add(builder.toString());
            charValue++;
        }

        ArrayList<String> list;
        // The answer is the merged top view of the true rows; the first option added below merges
        // the same rows and so carries this value.
        round.answer = mergeRows(new ArrayList<>(pyramid.rows));

        round.inputColumns = 1;
        round.inputRows = 3;
        round.inputMode = 2;

        // Show pyramid
        list = new ArrayList<>(pyramid.rows);
        // The first option is the correct top view.
        addTopView(round, list);

        // Color substitution
        list = new ArrayList<>(pyramid.rows);
        // Keep rows visible from the top
        list = keepMatchingRows(list);

        // Get two distinct random rows
        int[] distinctRows = RandomUtils.distinctRandom(list.size() > 2 ? 1 : 0, list.size() - 1, 2);

        // Replace two rows colors
        String key1 = list.get(distinctRows[0]).trim().charAt(0) + "";
        // Swapping letters between two visible rows keeps the outline but exchanges two levels'
        // shades. At least two rows always stay visible: the bottom one on the grid's outer ring
        // and the top one, which is written last. That guarantees two distinct indices, and the
        // bottom row is skipped when more than two rows remain.
        String key2 = list.get(distinctRows[1]).trim().charAt(0) + "";
        String c1row = list.get(distinctRows[0]).replace(key1, key2);
        list.set(distinctRows[0], c1row);
        String c2row = list.get(distinctRows[1]).replace(key2, key1);
        list.set(distinctRows[1], c2row);
        addTopView(round, list);

        // Horizontal inversion
        list = new ArrayList<>(pyramid.rows);
        // Keep rows visible from the top
        list = keepMatchingRows(list);

        // Starting at 1 means the full-width bottom row, which is symmetric, is never chosen;
        // every other row is at least 3 wide, so each one qualifies.
        ArrayList<Integer> matchingRows = new ArrayList<>();
        for (int i = 1; i < list.size(); i++) {
            String trim = list.get(i).trim();
            if (trim.length() > 1) {
                matchingRows.add(i);
            }
        }

        if (matchingRows.size() >= 1) {
            int randomIndex = matchingRows.get(BaseFlipGame.random.nextInt(matchingRows.size()));
            String row = list.get(randomIndex);
            // Reversing the row string mirrors that level left to right, and because upper levels
            // are off-centre, its letters land in other columns.
            String invertedRow = new StringBuilder(row).reverse().toString();
            list.set(randomIndex, invertedRow);
        }

        addTopView(round, list);

        round.arrangeInputs();

        round.questionColumns = 1;
        round.questionRows = 1;
        round.questionWeight = 0.4d;

        ViewMeta vm2 = new ViewMeta();
        vm2.setFrontType("type_view_pyramid_side");
        vm2.setAttribute(pyramid, "side_front", "attribute_custom");
        round.addQuestion(vm2);

        return round;
    }

    /**
     * Add top view of pyramid for choice
     *
     * @param round round
     * @param rows  rows
     */
    public static void addTopView(PyramidRound round, ArrayList<String> rows) {
        // Each option gets its own PyramidMeta holding its rows, tied to the same round.
        PyramidMeta pm = new PyramidMeta();
        pm.round = round;
        for (String s : rows) {
            pm.rows.add(s);
        }

        String pyramid = mergeRows(rows);
        ViewMeta vm = new ViewMeta();
        vm.value = pyramid;
        vm.setFrontColor(pm.colorAt(0));
        vm.setFrontType("type_button_pyramid_top");
        vm.setAttribute(pm, "side_front", "attribute_custom");
        vm.setBackColor("#000000");
        round.addInput(vm);
    }

    /**
     * Merge rows to build a pyramid
     *
     * @param rows pyramid input rows
     * @return build pyramid
     */
    public static String mergeRows(ArrayList<String> rows) {
        // Precondition: rows is non-empty and every row is as wide as the first; the grid is
        // square, rowLength by rowLength.
        int rowLength = rows.get(0).length();
        int blocks = rows.size();

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < rowLength; i++) {
            builder.append(" ");
        }

        ArrayList<String> outputRows = new ArrayList<>();
        for (int i = 0; i < rowLength; i++) {
            outputRows.add(builder.toString());
        }

        for (int blocksIndex = 0; blocksIndex < blocks; blocksIndex++) {
            String inputRow = rows.get(blocksIndex);
            String shadeKey = String.valueOf(inputRow.trim().charAt(0));

            // Marginal space
            int space = (inputRow.length() - inputRow.trim().length()) / 2;
            // The level's depth is centred: half the blank count of its side row is cut from each
            // end, so "BBB  " in width 5 gives space 1 and writes grid rows 1 to 3.
            for (int i = space; i < rowLength - space; i++) {
                String previousOutputRow = outputRows.get(i);

                builder = new StringBuilder(rowLength);
                for (int x = 0; x < rowLength; x++) {
                    // Letters overwrite earlier levels while blanks keep what lower levels left,
                    // so each cell shows the highest level above it.
                    if (inputRow.charAt(x) != ' ') {
                        builder.append(shadeKey);
                    } else {
                        builder.append(previousOutputRow.charAt(x));
                    }
                }

                outputRows.set(i, builder.toString());
            }
        }

        // Rows are joined without separators into rowLength squared characters; for "AAAAA" and
        // "BBB  " this gives AAAAA, then BBBAA three times, then AAAAA.
        builder = new StringBuilder();
        for (String row : outputRows) {
            builder.append(row);
        }

        return builder.toString();
    }

    /**
     * Keep rows whose shade is visible in the merged top view
     *
     * @param inputRows input rows
     * @return rows whose shade appears in the merged pyramid
     */
    public static ArrayList<String> keepMatchingRows(ArrayList<String> inputRows) {
        // The merged string holds only letters and spaces, so contains on a level's letter tests
        // whether any cell of that level shows from above.
        String pyramid = mergeRows(inputRows);
        ArrayList<String> matchingRows = new ArrayList<>();

        for (String row : inputRows) {
            String key = String.valueOf(row.trim().charAt(0));
            if (pyramid.contains(key)) {
                matchingRows.add(row);
            }
        }

        return matchingRows;
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment fragment = (GameFragment) controller;

        fragment.addHeaderSuffix();
        fragment.addQuestionsSuffix();
        fragment.addInstructionsSuffix();
        fragment.addInputsSuffix();
    }

    @Override
    public Round createBasicRound(GameContext context) {
        return createPyramidRound(2);
    }

    @Override
    public Round createStandardRound(GameContext context) {
        return createPyramidRound(3);
    }

    @Override
    public Round createExpertRound(GameContext context) {
        // Expert uses eight levels, giving width 17, which is more than advanced's five.
        return createPyramidRound(8);
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        return createPyramidRound(5);
    }
}
