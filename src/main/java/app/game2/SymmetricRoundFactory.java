package app.game2;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.SymmetricRound;

import app.ads.SoundPlayer;
import app.crypto.AppHelpers;
import app.flip.CardUtils;
import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.RandomUtils;

public final class SymmetricRoundFactory extends BaseFlipGame {

    /**
     * Builds a mirror puzzle: one side shows the pattern, and the player flips the matching cells
     * on the other side. Width and height size the vertical board; cols and rows size the
     * horizontal one. Left plus bombs must fit on one side.
     */
    public static SymmetricRound createSymmetricRound(int width, int height, int cols, int rows, int left, int bombs) {
        SymmetricRound symmetricRound = new SymmetricRound();
        symmetricRound.answer = "on";

        symmetricRound.setIntAttribute("attribute_to_find", left);
        String type = random.nextBoolean() ? "horizontal" : "vertical";
        symmetricRound.setAttribute("attribute_type", type);

        int[] matrix;
        if (type.equals("vertical")) {
            matrix = buildMatrix("vertical", width, height, left, bombs);
        } else {
            // The horizontal board is cols by rows, so width and height are replaced to keep the
            // view loop matching the matrix.
            matrix = buildMatrix("horizontal", cols, rows, left, bombs);
            width = cols;
            height = rows;
        }
        symmetricRound.setIntArrayAttribute("attribute_matrix", matrix);

        // The matrix holds width runs of height cells, one run a row of the board.
        symmetricRound.columns = height;
        symmetricRound.rows = width;

        // The palette needs at least 21 shades because index 20 is read.
        String[] colors = ColorPalette.randomPaletteShades();
        String onColor = colors[0];
        String offColor = colors[12];
        String bombColor = colors[20];
        symmetricRound.setAttribute("attribute_on_color", offColor);
        int idx = 0;
        // cell values: 0 separator, 1 off, 2 on, 3 bomb; negative values are the mirrored side
        for (int i = 0; i < width; ++i) {
            for (int j = 0; j < height; ++j) {
                // Index i*height+j, the same layout buildMatrix uses.
                int v = matrix[idx++];
                int m = Math.abs(v);
                // Only positive cells, the side the player flips, are enabled and named; zero and
                // negative cells are display only.
                boolean enabled = v > 0;
                String id = 1 == v ? "off" : (2 == v ? "on" : (3 == v ? "bomb" : "disabled"));

                ViewMeta viewMeta = new ViewMeta();
                viewMeta.enabled = enabled;
                viewMeta.value = id;
                if (0 == v) {
                    viewMeta.setFrontType("type_view_separator");
                    viewMeta.setAttribute(type, "side_front", "type");
                    viewMeta.setFrontBackgroundColor("value_color_transparent");
                    viewMeta.setBackBackgroundColor("value_color_transparent");
                } else if (3 == m) {
                    // A bomb on the shown side is visible face up. Its mirror hides the bomb on
                    // the back until flipped.
                    if (v == -3) {
                        viewMeta.setFrontType("type_button_image");
                        viewMeta.setFrontImage("bomb");
                        viewMeta.setFrontImageWidth(80);
                        viewMeta.setFrontBackgroundColor(offColor);
                        viewMeta.setBackBackgroundColor(bombColor);
                    } else {
                        viewMeta.setFrontType("type_button_empty");
                        viewMeta.setFrontBackgroundColor(onColor);
                        viewMeta.setBackBackgroundColor(bombColor);
                        viewMeta.setBackType("type_button_image");
                        viewMeta.setAttribute("bomb", "side_back", "attribute_image");
                        viewMeta.setAttribute(80, "side_back", "attribute_image_width");
                        viewMeta.setFrontColor(offColor);
                        viewMeta.setBackColor(bombColor);
                    }
                } else {
                    viewMeta.setFrontType("type_button_empty");
                    viewMeta.setBackType("type_button_empty");

                    String fg, bg;
                    // Off cells are plain onColor, while the two "on" variants use the same pair
                    // of colours in opposite roles.
                    if (1 == m) {
                        fg = onColor;
                        bg = onColor;
                    } else if (v == -2) {
                        fg = offColor;
                        bg = onColor;
                    } else {
                        fg = onColor;
                        bg = offColor;
                    }

                    viewMeta.setFrontBackgroundColor(fg);
                    viewMeta.setBackBackgroundColor(bombColor);
                    viewMeta.setFrontColor(bg);
                    viewMeta.setBackColor(bombColor);
                }
                symmetricRound.addView(viewMeta);
            }
        }

        return symmetricRound;
    }

    /**
     * Fills one side's cells with -1 when it is the chosen side, 1 otherwise. Left and right come
     * from sideIndices, anything else from verticalSideIndices.
     */
    public static void markSymmetry(int[] matrix, int width, int height, String axis, String chosenSide) {
        int m = axis.equals(chosenSide) ? -1 : 1;
        int[] indexes = chosenSide.equals("left") || chosenSide.equals("right")
                ? AppHelpers.sideIndices(width, height, axis)
                : AppHelpers.verticalSideIndices(width, height, axis);
        for (int index : indexes) {
            matrix[index] = m;
        }
    }

    public static int[] buildMatrix(String type, int width, int height, int left, int bombs) {
        int[] matrix = new int[width * height];
        String vertical = type.equals("vertical")
                ? "left"
                : "up";
        String horizontal = type.equals("vertical")
                ? "right"
                : "down";
        String chosenSide = random.nextBoolean()
                ? vertical
                : horizontal;

        // Cells that neither call marks stay 0 and are drawn as separators.
        markSymmetry(matrix, width, height, vertical, chosenSide);
        markSymmetry(matrix, width, height, horizontal, chosenSide);

        int[] allIndexes = type.equals("vertical")
                ? AppHelpers.sideIndices(width, height, chosenSide)
                : AppHelpers.verticalSideIndices(width, height, chosenSide);

        // The first bombs sampled cells become -3 and the rest -2, so the chosen side must hold at
        // least bombs+left cells.
        int total = bombs + left;
        int[] indexes = RandomUtils.randomSample(allIndexes, total);
        for (int i = 0; i < bombs; ++i) {
            matrix[indexes[i]] = -3;
        }
        for (int i = bombs; i < total; ++i) {
            matrix[indexes[i]] = -2;
        }

        // copy every marked cell to its mirrored position as a positive value
        int idx = 0;
        for (int i = 0; i < width; ++i) {
            for (int j = 0; j < height; ++j) {
                if (matrix[idx] == -2 || matrix[idx] == -3) {
                    // Vertical mirrors j within a column; horizontal mirrors i. Example on a 3x3
                    // vertical board: cell (0,0) at index 0 maps to index 2.
                    int ii = type.equals("vertical")
                            ? i
                            : (width - 1 - i);
                    int jj = type.equals("vertical")
                            ? (height - 1 - j)
                            : j;
                    // Equals ii*height+jj.
                    int index = ii * height - 1 + jj + 1;
                    // The mirror gets the positive value: 2 for a cell to find, 3 for a hidden
                    // bomb.
                    matrix[index] = Math.abs(matrix[idx]);
                }
                ++idx;
            }
        }

        return matrix;
    }

    @Override
    public Round createBasicRound(GameContext gameContext) {
        return createSymmetricRound(3, 3, 3, 3, 2, 0);
    }

    @Override
    public Round createStandardRound(GameContext gameContext) {
        // Board sizes are transposed between the two orientations, for example 6x7 vertical and
        // 7x6 horizontal.
        return createSymmetricRound(6, 7, 7, 6, 6, 1);
    }

    @Override
    public Round createExpertRound(GameContext gameContext) {
        return createSymmetricRound(8, 9, 9, 8, 15, 5);
    }

    @Override
    public Round createAdvancedRound(GameContext gameContext) {
        return createSymmetricRound(8, 7, 7, 8, 10, 4);
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addInputsSuffix();
    }

    @Override
    public void onCorrectAnswer(GameFragment gameFragment, IFlipView flipView) {
        // A solved board paints every input in the right-answer colour.
        for (IFlipView inputView : gameFragment.inputViews) {
            inputView.setFrontBackgroundColor(ColorPalette.getColor("right_answer_background"));
        }
    }

    @Override
    public void onFlip(GameFragment gameFragment, IFlipView flipView) {
        Round round = gameFragment.game.currentRound();
        String viewId = flipView.getViewId();
        // Disabled first, so a flipped cell cannot be flipped again.
        flipView.setEnabled(false);
        boolean target = round.isTarget(viewId);
        if (target) round.markSolved(viewId);
        // Read after this hit is marked: the round is answered with the last target.
        boolean remaining = round.hasRemainingTargets();
        if (target) {
            flipView.setFrontBackgroundColor(round.getAttribute("attribute_on_color"));
            if (!remaining) {
                onAnswer(gameFragment, flipView, true);
            } else {
                // A target with others still to find only plays a click and stays found.
                SoundPlayer.playClick();
                flipView.disableAndLock();
            }
        } else {
            SoundPlayer.playWrong();
            flipView.flipToBack();
            // A wrong cell flips back and adds 5 s to the time.
            round.context.result.addPenalty(5000);
            CardUtils.showScorePenalty(gameFragment.game, 5, gameFragment.chronometer, gameFragment.penaltyText);
            flipView.showWrong();
        }
    }

    @Override
    public void onRefresh(IGameController controller) {
        GameFragment gameFragment = (GameFragment) controller;
        Round round = gameFragment.game.currentRound();
        for (IFlipView inputView : gameFragment.inputViews) {
            if (round.isCompleted(inputView.getViewId())) {
                inputView.setEnabled(false);
                inputView.disableAndLock();
            }
        }
    }
}
