/*
 * Generates and handles a route puzzle: a random walk over a 4 by 5 grid numbers each cell it
 * enters, the moves are shown as arrow images under a row of step numbers, and the round's answer
 * is the label of the walk's last cell. buildRound runs searchPath to fill the matrix and the list
 * of move keys and stores both on the round as attributes. It then reads the keys back to pick an
 * image, flip and rotation for each arrow, and turns every grid cell into an input. The four
 * create methods choose the number of moves, the direction set (8 or 16) and whether diagonal
 * arrows use the angled image. onFlip judges a tapped cell against the round, and onRefresh hides
 * target cells.
 */
package app.game2;

import app.crypto.AppHelpers;
import app.util.RandomUtils;
import app.ads.SoundPlayer;
import app.flip.CardUtils;
import app.game.screen.GameFragment;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.DestinationRound;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class DestinationGame extends BaseFlipGame {
    /**
     * Walks shorter than this many moves get an empty padding view at each end of both view rows,
     * so numInputs is maxValue + 2 instead of maxValue.
     */
    public final int paddingThreshold = 6;

    // Random depth-first walk over the 4x5 grid: numbers the visited cells and records each move in path.
    public static boolean searchPath(int[] matrix, int current, int target, int d, int number, int step, ArrayList path) {
        // step counts moves made so far and number is the label last written; reaching target
        // moves ends the search with matrix and path left filled. Example: from buildRound with
        // target 4, the start holds 1 and the four cells moved to receive 2, 3, 4 and 5.
        if (target == step) {
            return true;
        }
        HashMap neighbors;
        // With 8 directions only the neighbours from AppHelpers.adjacent are tried; the else
        // branch makes the same call and then adds eight composed three-part moves, such as above,
        // right, above, each keyed by the name that buildRound later turns into an arrow image.
        if (d == 8) {
            neighbors = AppHelpers.adjacent(current, matrix.length);
        } else {
            int width = matrix.length;
            neighbors = AppHelpers.adjacent(current, width);
            AppHelpers.putIfPositive(AppHelpers.aboveIndex(AppHelpers.rightOf(AppHelpers.aboveIndex(current, 5), 5), 5), "up_right_up", neighbors);
            AppHelpers.putIfPositive(AppHelpers.aboveIndex(AppHelpers.leftOf(AppHelpers.aboveIndex(current, 5), 5), 5), "up_left_up", neighbors);
            AppHelpers.putIfPositive(AppHelpers.rightOf(AppHelpers.aboveIndex(AppHelpers.rightOf(current, 5), 5), 5), "right_up_right", neighbors);
            AppHelpers.putIfPositive(AppHelpers.rightOf(AppHelpers.belowIndex(AppHelpers.rightOf(current, 5), 5, width), 5), "right_down_right", neighbors);
            AppHelpers.putIfPositive(AppHelpers.belowIndex(AppHelpers.rightOf(AppHelpers.belowIndex(current, 5, width), 5), 5, width), "down_right_down", neighbors);
            AppHelpers.putIfPositive(AppHelpers.belowIndex(AppHelpers.leftOf(AppHelpers.belowIndex(current, 5, width), 5), 5, width), "down_left_down", neighbors);
            AppHelpers.putIfPositive(AppHelpers.leftOf(AppHelpers.aboveIndex(AppHelpers.leftOf(current, 5), 5), 5), "left_up_left", neighbors);
            AppHelpers.putIfPositive(AppHelpers.leftOf(AppHelpers.belowIndex(AppHelpers.leftOf(current, 5), 5, width), 5), "left_down_left", neighbors);
        }
        // Shuffling the keys makes the walk random: neighbours are tried in shuffled order, and a
        // later one only after the earlier one's branch has failed.
        ArrayList keys = new ArrayList(neighbors.keySet());
        Collections.shuffle(keys);
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            int next = ((Integer) neighbors.get(key)).intValue();
            // Only cells still 0 are entered, so no cell is visited twice and the start, already
            // holding 1, is never re-entered.
            if (matrix[next] == 0) {
                int previous = step;
                step += 1;
                int previousNumber = number;
                int nextNumber = number + 1;
                matrix[next] = nextNumber;
                path.add(key);
                if (searchPath(matrix, next, target, d, nextNumber, step, path)) {
                    return true;
                }
                // Backtracking undoes the move: the cell goes back to 0 and its key is removed
                // from path, so after a false return matrix and path are as they were before this
                // call.
                step = previous;
                number = previousNumber;
                matrix[next] = 0;
                path.remove(path.size() - 1);
            }
        }
        // Reached when every neighbour is already visited or leads to a dead end before target
        // moves.
        return false;
    }

    public void addPaddingView(DestinationRound round, int maxValue) {
        if (maxValue < paddingThreshold) {
            ViewMeta view = new ViewMeta();
            view.setFrontType("type_view_empty");
            round.addView(view);
        }
    }

    /**
     * d must be 8 or 16; any other value throws before anything is built. maxValue is the number
     * of moves in the walk, and decrement switches single diagonal moves to the angled arrow
     * images.
     */
    public DestinationRound buildRound(boolean decrement, int maxValue, int d) {
        if (d != 8 && d != 16) {
            throw new RuntimeException("Invalid number of directions: " + d);
        }
        DestinationRound round = new DestinationRound();
        round.setIntAttribute("attribute_num_directions", d);
        int rows = 4;
        int cols = 5;
        int total = rows * cols;
        // The walk labels its cells 1 to maxValue + 1, so the answer is the label of its last
        // cell, for example "5" when maxValue is 4.
        round.answer = String.valueOf(maxValue + 1);
        int[] matrix = new int[total];
        int start = RandomUtils.randomInt(0, total - 1);
        // The start cell is marked 1 before the search so searchPath treats it as visited.
        matrix[start] = 1;
        ArrayList path = new ArrayList();
        // The boolean result is not used; when the search succeeds, path holds exactly maxValue
        // move keys, one for each arrow view built below.
        searchPath(matrix, start, maxValue, d, 1, 0, path);
        round.setIntArrayAttribute("attribute_matrix", matrix);
        String[] pathDirections = (String[]) path.toArray(new String[0]);
        HashMap attributes = round.attributes;
        attributes.put("attribute_directions", pathDirections);
        int numInputs;
        // Width of both view rows: for maxValue 4 it is 6 (padding, four items, padding); from 6
        // moves up no padding is added and it equals maxValue.
        if (maxValue < paddingThreshold) {
            numInputs = maxValue + 2;
        } else {
            numInputs = maxValue;
        }
        round.viewRows = 2;
        round.viewCols = numInputs;
        // Views are added in row order: padding, step numbers 1 to maxValue and padding form the
        // first row, then padding, the arrows and padding form the second; the two adjacent
        // addPaddingView calls below close row one and open row two.
        addPaddingView(round, maxValue);
        int i = 0;
        while (i < maxValue) {
            ViewMeta textView = new ViewMeta();
            textView.setFrontType("type_view_text");
            i++;
            textView.setFrontText(String.valueOf(i));
            round.addView(textView);
        }
        addPaddingView(round, maxValue);
        addPaddingView(round, maxValue);
        // The keys are read back from the attributes map filled above; the null check yields no
        // arrows instead of a cast failure.
        Object storedDirections = attributes.get("attribute_directions");
        String[] directions;
        if (storedDirections == null) {
            directions = new String[0];
        } else {
            directions = (String[]) storedDirections;
        }

        for (int index = 0; index < directions.length; ++index) {
            String direction = directions[index];
            ViewMeta view = new ViewMeta();
            view.setFrontType("type_view_image");
            // Drawn for every arrow, but only the single diagonal moves in decrement mode use it,
            // to choose between a flipped and an unflipped angled image.
            boolean flipped = random.nextBoolean();
            int directionIndex;
            // Maps each move key to an index for the image switch below; a key not listed gives
            // -1, which the default of the second switch turns into a RuntimeException naming the
            // key.
            switch (direction) {
                case "up_right_up":
                    directionIndex = 0;
                    break;
                case "left_down_left":
                    directionIndex = 1;
                    break;
                case "up_left":
                    directionIndex = 2;
                    break;
                case "right_up_right":
                    directionIndex = 3;
                    break;
                case "left_up_left":
                    directionIndex = 4;
                    break;
                case "up":
                    directionIndex = 5;
                    break;
                case "down":
                    directionIndex = 6;
                    break;
                case "left":
                    directionIndex = 7;
                    break;
                case "right":
                    directionIndex = 8;
                    break;
                case "up_left_up":
                    directionIndex = 9;
                    break;
                case "down_right_down":
                    directionIndex = 10;
                    break;
                case "right_down_right":
                    directionIndex = 11;
                    break;
                case "down_left_down":
                    directionIndex = 12;
                    break;
                case "up_right":
                    directionIndex = 13;
                    break;
                case "down_left":
                    directionIndex = 14;
                    break;
                case "down_right":
                    directionIndex = 15;
                    break;
                default:
                    directionIndex = -1;
                    break;
            }

            // Straight moves use the arrow image turned in 90 degree steps, single diagonals turn
            // it by 45, -45, 135 or -135 unless decrement picks the angled image, and the eight
            // composed moves use the two-angle image with flips and rotations.
            switch (directionIndex) {
                case 0:
                    view.setFrontImage("arrow_2_angles");
                    break;
                case 1:
                    view.setFrontImage("arrow_2_angles");
                    view.setFrontFlipX(true);
                    view.setFrontRotation(270);
                    break;
                case 2:
                    if (decrement) {
                        if (flipped) {
                            view.setFrontImage("arrow_angle");
                            view.setFrontFlipX(true);
                        } else {
                            view.setFrontImage("arrow_angle");
                            view.setFrontRotation(-90);
                        }
                    } else {
                        view.setFrontImage("arrow");
                        view.setFrontRotation(-45);
                    }
                    break;
                case 3:
                    view.setFrontImage("arrow_2_angles");
                    view.setFrontFlipX(true);
                    view.setFrontRotation(90);
                    break;
                case 4:
                    view.setFrontImage("arrow_2_angles");
                    view.setFrontRotation(270);
                    break;
                case 5:
                    view.setFrontImage("arrow");
                    break;
                case 6:
                    view.setFrontImage("arrow");
                    view.setFrontRotation(180);
                    break;
                case 7:
                    view.setFrontImage("arrow");
                    view.setFrontRotation(-90);
                    break;
                case 8:
                    view.setFrontImage("arrow");
                    view.setFrontRotation(90);
                    break;
                case 9:
                    view.setFrontImage("arrow_2_angles");
                    view.setFrontFlipX(true);
                    break;
                case 10:
                    view.setFrontImage("arrow_2_angles");
                    view.setFrontFlipX(true);
                    view.setFrontRotation(180);
                    break;
                case 11:
                    view.setFrontImage("arrow_2_angles");
                    view.setFrontRotation(90);
                    break;
                case 12:
                    view.setFrontImage("arrow_2_angles");
                    view.setFrontRotation(180);
                    break;
                case 13:
                    if (decrement) {
                        if (flipped) {
                            view.setFrontImage("arrow_angle");
                            view.setFrontFlipX(true);
                            view.setFrontRotation(90);
                        } else {
                            view.setFrontImage("arrow_angle");
                        }
                    } else {
                        view.setFrontImage("arrow");
                        view.setFrontRotation(45);
                    }
                    break;
                case 14:
                    if (decrement) {
                        if (flipped) {
                            view.setFrontImage("arrow_angle");
                            view.setFrontFlipX(true);
                            view.setFrontRotation(-90);
                        } else {
                            view.setFrontImage("arrow_angle");
                            view.setFrontRotation(180);
                        }
                    } else {
                        view.setFrontImage("arrow");
                        view.setFrontRotation(-135);
                    }
                    break;
                case 15:
                    if (decrement) {
                        if (flipped) {
                            view.setFrontImage("arrow_angle");
                            view.setFrontFlipX(true);
                            view.setFrontRotation(180);
                        } else {
                            view.setFrontImage("arrow_angle");
                            view.setFrontRotation(90);
                        }
                    } else {
                        view.setFrontImage("arrow");
                        view.setFrontRotation(135);
                    }
                    break;
                default:
                    throw new RuntimeException("Unknown direction: " + direction);
            }

            round.addView(view);
        }

        // Closing padding of the second row.
        addPaddingView(round, maxValue);
        // Each of the 20 cells becomes an input in cell index order.
        int[] cells = round.getIntArray("attribute_matrix");
        round.rows = rows;
        round.cols = cols;
        for (int cell = 0; cell < cells.length; cell++) {
            int number = cells[cell];
            // Unvisited cells get "empty-" plus their index, so no two inputs share a value and
            // none can equal the numeric answer.
            String value = number == 0 ? "empty-" + cell : String.valueOf(number);
            // The start cell is shown as a flag, and its value "flag" makes onFlip show the
            // description instead of judging the tap.
            if (number == 1) {
                ViewMeta viewMeta = new ViewMeta();
                viewMeta.value = "flag";
                viewMeta.setFrontType("type_button_image");
                viewMeta.setFrontImage("emoji_1f6a9");
                viewMeta.setFrontImageWidth(80);
                round.addInput(viewMeta);
            } else {
                ViewMeta viewMeta = new ViewMeta();
                viewMeta.value = value;
                viewMeta.setFrontType("type_button_text");
                // Every other cell hides its number behind "?".
                viewMeta.setFrontText("?");
                viewMeta.setBackType("type_button_invalid_input");
                round.addInput(viewMeta);
            }
        }
        return round;
    }

    @Override
    public void prepareGame(IGameController gameController, Game game) {
        GameFragment frag = (GameFragment) gameController;
        frag.addQuestionsSuffix();
        frag.addInputsSuffix();
    }

    @Override
    public Round createBasicRound(GameContext context) {
        // Basic is 4 moves over 8 directions with plain arrows; standard raises it to 6, advanced
        // to 8 with angled images, and expert to 10 with angled images and 16 directions.
        return this.buildRound(false, 4, 8);
    }

    @Override
    public Round createStandardRound(GameContext context) {
        return this.buildRound(false, 6, 8);
    }

    @Override
    public Round createExpertRound(GameContext context) {
        return this.buildRound(true, 10, 16);
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        return this.buildRound(true, 8, 8);
    }

    @Override
    public void onFlip(GameFragment frag, IFlipView view) {
        // The tapped view is looked up by id in the current round; the start flag and a view that
        // is not flipped both bring up the description again instead of counting as an answer.
        Round round = frag.game.currentRound();
        String actualId = view.getViewId();
        ViewMeta targetView = round.getView(actualId);
        if ("flag".equals(targetView.value)) {
            frag.showMessageDialog("game_destination_description");
        } else if (!view.isFlipped()) {
            frag.showMessageDialog("game_destination_description");
        } else if (round.isCorrect(actualId)) {
            // A correct cell is disabled before onAnswer so it cannot be tapped again.
            view.setEnabled(false);
            this.onAnswer(frag, view, true);
        } else {
            // Wrong cell: the card is revealed, 5000 ms are added to the time and a penalty of 5 is
            // shown before the hint.
            round.markSolved(view.getViewId());
            SoundPlayer.playWrong();
            view.flipRight();
            round.context.result.addPenalty(5000);
            CardUtils.showScorePenalty(frag.game, 5, frag.chronometer, frag.penaltyText);
            frag.showMessageDialog("game_destination_select_only_final_position");
        }
    }

    @Override
    public void onGameFinished(GameFragment frag) {
        // The description is shown again when the game finishes.
        frag.showMessageDialog("game_destination_description");
    }

    @Override
    public void onRefresh(IGameController gameController) {
        GameFragment frag = (GameFragment) gameController;
        Round round = frag.game.currentRound();
        // Views that the round reports as targets are hidden on refresh; other inputs are left as
        // they are.
        Iterator iterator = frag.inputViews.iterator();

        while (iterator.hasNext()) {
            IFlipView view = (IFlipView) iterator.next();
            if (round.isTarget(view.getViewId())) {
                view.hide();
            }
        }

    }
}
