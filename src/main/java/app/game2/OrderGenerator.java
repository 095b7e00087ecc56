/*
 * Builds ordering rounds in which numbers or short formulas appear on shuffled cards and must be
 * put in ascending or descending order. Each difficulty generates a strictly increasing list of
 * values and passes it to buildOrderRound. That method keeps the list as the expected order, adds
 * the views in shuffled order, and picks the direction, reversing the list for descending.
 * Selected cards get the right-answer border and background.
 */
package app.game2;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.OrderRound;
import com.belrolin.brain.model.game.Round;

import app.ads.SoundPlayer;
import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;

public final class OrderGenerator
        extends BaseFlipGame {

    /**
     * startOptions must be in ascending order. round.options refers to the same array, so the
     * descending branch also reverses the caller's array in place.
     */
    public static void buildOrderRound(OrderRound round, String[] startOptions) {
        round.options = startOptions;
        // Only the shuffled copy sets the view order; the expected order stays in round.options.
        String[] options = ArrayUtils.shuffledCopy(startOptions);
        round.layout = 2;

        String[] colors = ColorPalette.getBorderShadeKeys();
        for (int col = 0; col < options.length; col++) {
            ViewMeta meta = new ViewMeta();
            meta.value = options[col];
            meta.setFrontType("type_button_text");
            meta.setFrontText(options[col]);
            meta.setCentered();
            meta.setAutoSize();
            meta.setFrontColor(colors[col]);
            meta.setBorderColor(colors[col]);
            round.addView(meta);
        }

        if (random.nextBoolean()) {
            // up direction
            round.setInstruction("game_order_ascending");
        } else {
            // down direction
            round.setInstruction("game_order_descending");
            ArrayUtils.reverse(
                    round.options == null ? new String[]{round.defaultAnswer} : round.options);
        }
    }

    @Override
    public Round createBasicRound(GameContext context) {
        int size = 2;
        OrderRound round = new OrderRound(size, size);
        // create array with ascending values
        int total = round.size;
        String[] options = new String[total];
        int start = 1;
        options[0] = String.valueOf(start);
        for (int i = 1; i < total; i++) {
            // Each step adds 1 + nextInt(6), a gap of 1 to 6, so the values strictly increase, for
            // example 1, 4, 5, 11.
            start += 1 + random.nextInt(6);
            options[i] = String.valueOf(start);
        }
        buildOrderRound(round, options);
        return round;
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment host = (GameFragment) controller;
        host.addHeaderSuffix();
        host.addInputsSuffix();
    }

    @Override
    public void resetView(IFlipView view) {
    }


    @Override
    public Round createStandardRound(GameContext context) {
        int size = 3;
        OrderRound round = new OrderRound(size, size);
        // create array with ascending values
        int total = round.size;
        String[] options = new String[total];
        int start = 1;
        options[0] = String.valueOf(start);
        for (int i = 1; i < total; i++) {
            start += 1 + random.nextInt(6);
            options[i] = String.valueOf(start);
        }
        buildOrderRound(round, options);
        return round;
    }

    @Override
    public Round createExpertRound(GameContext context) {
        int size = 4;
        OrderRound round = new OrderRound(size, size);
        // Expert and advanced rounds start between -29 and 0, so early entries may be zero or
        // negative; those stay plain numbers.
        int start = random.nextInt(30) * -1;

        int total = round.size;
        String[] options = new String[total];
        options[0] = String.valueOf(start);

        for (int i = 1; i < total; i++) {
            start += 1 + random.nextInt(10);
            if (start > 0) {
                // mostly plain numbers, some negative, some multiples and some as formulas
                int direction = random.nextInt(10);
                if (direction < 4) {
                    options[i] = String.valueOf(start);
                } else if (direction < 6) {
                    // as a product of two factors, plain number if there are none
                    String value = String.valueOf(start);
                    // Tries factors from 10 down to 2 and keeps the first whose cofactor is not 1,
                    // writing the larger factor first: 24 becomes 8x3 and 4 becomes 2x2, while a
                    // prime such as 7 stays "7".
                    for (int k = 10; k > 1; k--) {
                        if (start % k == 0) {
                            int secondOperand = start / k;
                            if (secondOperand == 1) {
                                continue;
                            }
                            if (k > secondOperand) {
                                value = k + "x" + secondOperand;
                            } else {
                                value = secondOperand + "x" + k;
                            }
                            break;
                        }
                    }
                    options[i] = value;
                } else if (direction < 8) {
                    int diff = 1 + random.nextInt(9);
                    // The int sum is computed before string concatenation, so start 13 with diff 4
                    // yields "17-4", which still equals 13.
                    options[i] = start + diff + "-" + diff;
                } else {
                    int diff = 1 + random.nextInt(9);
                    // Likewise, start 13 with diff 4 yields "9+4".
                    options[i] = start - diff + "+" + diff;
                }
            } else {
                options[i] = String.valueOf(start);
            }
        }
        buildOrderRound(round, options);
        return round;
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        int size = 3;
        OrderRound round = new OrderRound(size, size);
        int start = random.nextInt(30) * -1;

        int total = round.size;
        String[] options = new String[total];
        options[0] = String.valueOf(start);

        for (int i = 1; i < total; i++) {
            start += 1 + random.nextInt(10);
            if (start > 0) {
                // mostly plain numbers, some negative and some as formula
                int direction = random.nextInt(10);
                if (direction < 6) {
                    options[i] = String.valueOf(start);
                } else if (direction < 8) {
                    // Advanced formulas always use 1: start 12 gives "13-1" or "11+1".
                    options[i] = String.valueOf(start + 1) + "-" + 1;
                } else {
                    options[i] = String.valueOf(start - 1) + "+" + 1;
                }
            } else {
                options[i] = String.valueOf(start);
            }
        }
        buildOrderRound(round, options);
        return round;
    }

    @Override
    public void onLevelComplete(GameFragment host) {
        SoundPlayer.playClick();
    }

    /**
     * Marks the chosen card with the right-answer colors at border width 1, then redraws it with
     * refresh.
     */
    @Override
    public void onSelect(GameFragment host, IFlipView matched) {
        matched.setFrontBorder(ColorPalette.getColor("right_answer_border"), 1);
        matched.setFrontBackgroundColor(ColorPalette.getColor("right_answer_background"));
        matched.refresh();
    }

}
