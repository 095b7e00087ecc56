/*
 * Builds coin-comparison rounds in which two sides hold the same number of coins and the player
 * picks the side whose total is bigger or smaller, as the instruction says. createCoinRound
 * chooses the two totals, and fillCoins turns each total into a coin list through the backtracking
 * search in findCoinCombination. The grid places left coins, an invisible separator, then right
 * coins on every row. Each coin view's value is "solution" or "invalid" for its whole side, so the
 * default answer "solution" matches every coin on the winning side.
 */
package app.game2;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.CoinMeta;
import com.belrolin.brain.model.game.CoinRound;
import com.belrolin.brain.model.game.Round;

import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class CoinGenerator
        extends BaseFlipGame {

    /**
     * Maps each denomination in COIN_VALUES to its display size, label and color; a lookup with
     * any other coin value returns null.
     */
    public static final HashMap<Integer, CoinMeta> COIN_META;
    public static final int[] COIN_VALUES = { 1, 2, 5, 10, 20, 50, 100 };

    static {
        // size, label, color
        COIN_META = new HashMap<Integer, CoinMeta>();
        COIN_META.put(1, new CoinMeta(50, "1", "#BFC3C2"));
        COIN_META.put(2, new CoinMeta(50, "2", "#ABA9AB"));
        COIN_META.put(5, new CoinMeta(60, "5", "#9E9DA0"));
        COIN_META.put(10, new CoinMeta(65, "10", "#848896"));
        COIN_META.put(20, new CoinMeta(70, "20", "#B39900"));
        COIN_META.put(50, new CoinMeta(75, "50", "#CFB63C"));
        COIN_META.put(100, new CoinMeta(80, "100", "#FCD411"));
    }

    /**
     * Works on a copy of COIN_VALUES, so the shared array keeps its order while the copy is
     * shuffled to vary which combination the search finds first. The found coins are stored under
     * propertyKey before the returned list is shuffled for display.
     */
    public static ArrayList fillCoins(CoinRound round, int amount, String propertyKey, int numCoins) {
        ArrayList<Integer> pool = new ArrayList<Integer>();

        int[] values = new int[COIN_VALUES.length];
        System.arraycopy(COIN_VALUES, 0, values, 0, values.length);
        ArrayUtils.shuffle(values);
        findCoinCombination(pool, values, amount, numCoins, 0);

        round.setIntArrayAttribute(propertyKey, ArrayUtils.toIntArray(pool));

        Collections.shuffle(pool);

        return pool;
    }

    /**
     * count is the number of coins on each side, while the grid reads two coins per side from each
     * of count / 2 rows, so it shows 2 * (count / 2) coins per side.
     */
    public static CoinRound createCoinRound(int count, int delta, int minValue, boolean differentSums) {
        CoinRound round = new CoinRound();
        // expected solution
        round.defaultAnswer = "solution";
        round.setIntAttribute("attribute_diff", delta);
        round.setIntAttribute("attribute_num_coins", count);

        int valueLeft, valueRight;
        String invalid;

        // large decides both the instruction and which comparison marks the left side below.
        boolean large = random.nextBoolean();
        if (large) {
            // select the sum with the biggest value
            round.setInstruction("game_coin_biggest_value");
            round.setAttribute("attribute_type", "biggest");
        } else {
            // select the sum with the smallest value
            round.setInstruction("game_coin_smallest_value");
            round.setAttribute("attribute_type", "smallest");
        }

        int rows = count / 2;

        // Without differentSums the totals differ by exactly delta: minValue 20 and a draw of 3
        // give 35 on the left and, with delta 5, 40 on the right.
        valueLeft = minValue + RandomUtils.randomInt(1, 10) * 5;
        valueRight = valueLeft + delta;

        if (differentSums) {
            // two coin values for each side, calculate the delta
            int[] values = RandomUtils.randomSample(COIN_VALUES, 4);
            valueLeft = values[0] + values[1];
            valueRight = values[2] + values[3];
            delta = valueLeft - valueRight;
            delta = delta < 0 ? delta * -1 : delta;
            round.setIntAttribute("attribute_diff", delta);
        }

        // change side
        if (random.nextBoolean()) {
            int tmp = valueLeft;
            valueLeft = valueRight;
            valueRight = tmp;
        }
        // for the bigger value the left side is invalid when the valueRight > valueLeft
        // change order if small value is selected
        if (large) {
            // invalid holds the left side's value. With large set and totals of 25 left and 60
            // right, the left side becomes "invalid" and the right side "solution". Equal totals
            // leave the left side as "solution".
            invalid = valueRight > valueLeft
                    ? "invalid" : "solution";
        } else {
            invalid = valueRight < valueLeft
                    ? "invalid" : "solution";
        }

        round.setIntAttribute("attribute_right_value", valueRight);
        round.setIntAttribute("attribute_left_value", valueLeft);

        String propertyKey = "attribute_left_coins";
        ArrayList<Integer> pool = fillCoins(round, valueLeft, propertyKey, count);

        propertyKey = "attribute_right_coins";
        ArrayList<Integer> rightCoins = fillCoins(round, valueRight, propertyKey, count);

        round.rows = rows;
        round.cols = 5;
        round.layout = 0;

        String[] colors;
        CoinMeta coinMeta;

        // coin left and right: rows x (two coins, separator, two coins)
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 5; col++) {

                // Column 2 is a hidden, non-clickable separator, so each row reads two left coins,
                // a gap, then two right coins.
                if (col == 2) {
                    ViewMeta meta = new ViewMeta();
                    meta.value = "|";
                    meta.clickable = false;
                    meta.visible = false;
                    meta.span = 1;
                    meta.setFrontType("type_view_empty");
                    round.addView(meta);
                    continue;
                }

                // pick colors differently for the two sides
                final String optionValue;
                int coinValue;
                if (col < 2) {
                    colors = ColorPalette.greenShades();
                    // Row r reads pool indices 2r and 2r+1 for the left side; on the right,
                    // columns 3 and 4 map through col - 3 + 2r to the same two indices of
                    // rightCoins.
                    coinValue = pool.get(row * 2 + col);
                    optionValue = invalid;
                } else {
                    colors = ColorPalette.blueShades();
                    coinValue = rightCoins.get(col - 2 - 1 + row * 2);
                    optionValue = invalid.equals("solution") ? "invalid" : "solution";
                }

                coinMeta = COIN_META.get(coinValue);

                ViewMeta meta = new ViewMeta();
                meta.value = optionValue;
                meta.setFrontType("type_button_coin");
                // The CoinMeta object itself is attached as a custom front attribute, which
                // carries the coin's size, label and color to the view.
                meta.setAttribute(coinMeta, "side_front", "attribute_custom");
                meta.setFrontColor(colors[1]);
                meta.setBorderColor(colors[4]);
                meta.span = 4;

                round.addView(meta);
            }
        }
        return round;
    }

    /**
     * Depth-first search that may reuse any value any number of times and succeeds only when
     * result holds exactly size coins summing to target. Example with values ordered 10, 5 and
     * target 15, size 2: 10 is added, a second 10 would reach 20 and is skipped, then 5 reaches 15
     * with two coins, so result is [10, 5]. On failure, each added value has been removed again,
     * leaving result as it was.
     */
    public static boolean findCoinCombination(ArrayList<Integer> result, int[] values, int target,
                                              int size, int sum) {
        // A path that already has size coins but a lower sum still adds one more coin; the call
        // for that coin returns false here.
        if (result.size() > size) {
            // abort if too many elements are being added
            return false;
        }
        if (sum == target && result.size() == size) {
            return true;
        }

        for (int value : values) {
            int newSum = sum + value;

            if (newSum <= target) {
                result.add(value);
                if (findCoinCombination(result, values, target, size, newSum)) {
                    return true;
                }
                // Backtrack: drop the coin just tried and restore sum to its value before that
                // coin.
                result.remove(result.size() - 1);
                sum = newSum - value;
            }
        }
        return false;
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment host = (GameFragment) controller;
        host.addHeaderSuffix();
        host.addInputsSuffix();
    }

    @Override
    public Round createBasicRound(GameContext context) {
        // Basic rounds use differentSums, so the delta of 10 passed here is replaced by the
        // difference between the sampled totals.
        Round round = createCoinRound(2, 10, 10, true);
        return round;
    }

    @Override
    public Round createStandardRound(GameContext context) {
        // Higher difficulties raise the coins per side and the base total, keeping a difference of
        // 5 between the sides.
        Round round = createCoinRound(4, 5, 20, false);
        return round;
    }

    @Override
    public Round createExpertRound(GameContext context) {
        Round round = createCoinRound(8, 5, 100, false);
        return round;
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        int coins = 6;
        Round round = createCoinRound(coins, 5, 50, false);
        return round;
    }

    @Override
    public void onCorrectAnswer(GameFragment host, IFlipView view) {
        host.highlightRightAnswer();
        setMatchingColor(host, view, ColorPalette.getColor("right_answer_background"));
    }

    @Override
    public void resetFlippedView(GameFragment host, IFlipView view) {
        enableMatchingViews(host, view);
    }

    @Override
    public void dimView(GameFragment host, IFlipView view) {
        dimMatchingViews(host, view);
    }

}
