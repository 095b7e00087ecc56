package app.game2;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.SpeedRound;

import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpeedRoundFactory extends BaseFlipGame {

    /**
     * Builds a 3x3 round of nine spinning tiles, each tile's value being its spin duration; the
     * player picks the fastest or the slowest. A smaller factor brings the durations closer
     * together, and a larger rotatedCount reverses the spin of more tiles.
     */
    public static SpeedRound createSpeedRound(int rotatedCount, double factor) {
        SpeedRound speedRound = new SpeedRound();

        String questionType = random.nextBoolean() ? "type_fastest" : "type_slowest";
        speedRound.setAttribute("attribute_type", questionType);
        speedRound.attributes.put("attribute_delta", factor);

        int[] timings = getTimings(factor);
        int lastInt;
        int nextInt;

        if ("type_fastest".equals(questionType)) {
            speedRound.setHeader("game_speed_fastest");
            // With a factor above 1, as every caller passes, durations grow with the index. So the
            // fastest answer comes from the low end, and its one-step slower neighbour becomes the
            // closest distractor.
            lastInt = RandomUtils.randomInt(0, 5);
            nextInt = lastInt + 1;
        } else {
            speedRound.setHeader("game_speed_slowest");
            // For the slowest question the answer comes from the high end, and the neighbour one
            // step faster is the closest distractor.
            lastInt = RandomUtils.randomInt(4, 9);
            nextInt = lastInt - 1;
        }
        int answerInt = timings[lastInt];
        speedRound.answer = String.valueOf(answerInt);

        // Only durations strictly on the wrong side of the answer are collected, so no distractor
        // ties it. With the ranges above, the list holds at least four entries for the random
        // picks.
        List<Integer> availableInts = new ArrayList<>();
        for (int i = 0; i < N; ++i) {
            int integer = timings[i];
            if ("type_fastest".equals(questionType)) {
                if (integer > answerInt) {
                    availableInts.add(integer);
                }
            } else {
                if (integer < answerInt) {
                    availableInts.add(integer);
                }
            }
        }
        List<Tile> tileViews = new ArrayList<>();
        tileViews.add(new Tile(answerInt));
        tileViews.add(new Tile(timings[nextInt]));

        // Picks may repeat. The two fixed tiles plus seven picks fill exactly the nine cells read
        // below.
        for (int i = 0; i < 7; ++i) {
            int integer = availableInts.get(random.nextInt(availableInts.size()));
            tileViews.add(new Tile(integer));
        }
        // This only reverses spin direction; the duration stays.
        int[] rotatedIndices = RandomUtils.distinctRandom(0, tileViews.size() - 1, rotatedCount);
        for (int index : rotatedIndices) {
            Tile tile = tileViews.get(index);
            tile.rotation = "value_rotation_movement_counterclockwise";
        }
        Collections.shuffle(tileViews);

        String[] optionShades = ColorPalette.getBorderShadeKeys();
        String answerShade = optionShades[0];
        String questionSideBackColorHex = ColorPalette.borderShades.get(answerShade);

        int columns = 3;
        speedRound.columns = columns;
        int rows = 3;
        speedRound.rows = rows;
        speedRound.selectionLimit = 2;

        // Reads exactly columns*rows tiles, so the tile list must hold at least that many.
        for (int i = 0, p = columns * rows; i < p; ++i) {
            Tile tileView = tileViews.get(i);
            ViewMeta tileViewMeta = new ViewMeta();
            // The id is the duration, in the same string form as the answer.
            String tileIdentifier = String.valueOf(tileView.value);
            tileViewMeta.id = tileIdentifier;
            tileViewMeta.setFrontType("type_button_empty");
            tileViewMeta.setFrontBackgroundColor(answerShade);
            tileViewMeta.setBackBackgroundColor(questionSideBackColorHex);
            tileViewMeta.setAttribute(tileView.rotation, "side_front", "attribute_rotation_animation_movement");
            tileViewMeta.setAttribute(tileView.value, "side_front", "attribute_rotation_animation_duration");
            speedRound.addView(tileViewMeta);
        }
        return speedRound;
    }

    // each timing is the previous one multiplied by the factor, rounded down
    private static int[] getTimings(double factor) {
        // Example with factor 1.5: 2000, 3000, 4500, 6750, 10125, 15187, ...
        int[] timings = new int[N];
        timings[0] = A;
        for (int i = 1; i < N; ++i) {
            timings[i] = (int) Math.floor(timings[i - 1] * factor);
        }
        return timings;
    }

    @Override
    public Round createBasicRound(GameContext gameContext) {
        // Lower factors make neighbouring durations harder to tell apart. Basic uses 1.5 with one
        // reversed tile; expert uses 1.05 with four.
        return createSpeedRound(1, 1.50);
    }

    @Override
    public Round createStandardRound(GameContext gameContext) {
        return createSpeedRound(2, 1.20);
    }

    @Override
    public Round createExpertRound(GameContext gameContext) {
        return createSpeedRound(4, 1.05);
    }

    @Override
    public Round createAdvancedRound(GameContext gameContext) {
        return createSpeedRound(4, 1.1);
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addHeaderSuffix();
        gameFragment.addInputsSuffix();
    }

    @Override
    public void onMistake(GameFragment gameFragment) {
        gameFragment.highlightWrongAnswer();

        for (IFlipView inputView : gameFragment.inputViews) {
            inputView.setBackBackgroundColor("value_color_transparent");
            inputView.setBackBorder("value_color_transparent", 1);
        }
    }

    /**
     * A is the first duration and N the number of durations.
     */
    private static final int A = 2000, N = 10;

    public static final class Tile {
        public final int value;
        public String rotation;

        public Tile(int value) {
            this.value = value;
            // Tiles spin clockwise unless picked for reversal.
            this.rotation = "value_rotation_movement_clockwise";
        }
    }
}
