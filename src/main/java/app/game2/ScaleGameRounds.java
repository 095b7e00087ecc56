/*
 * Builds ordering rounds: the player sees shuffled icon cards, and the round stores the order in
 * which they belong. buildRound draws distinct icon indices, sorts them and turns them into icon
 * keys. It then randomly keeps that order or reverses it, setting the matching header and
 * sortOrder, and lays out the cards from a shuffled copy. The difficulty methods pick only the
 * grid size.
 */
package app.game2;

import app.game.ColorPalette;
import app.game.ResourceKeys;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.RandomUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.ScaleRound;

import java.util.Arrays;

public final class ScaleGameRounds extends FlipGame {

    public final Round buildRound(int rows, int cols) {
        ScaleRound round = new ScaleRound();
        round.rows = rows;
        round.cols = cols;
        int cardsCount = rows * cols;
        // Only 8 icons exist, so rows*cols must not exceed 8; the expert 2x4 grid uses all of
        // them.
        int[] iconsPool = RandomUtils.distinctRandom(0, 7, cardsCount); // we have 8 icons
        // Sorting makes headerValues run from lowest to highest icon index, e.g. draws 5, 1, 3
        // become the keys for 1, 3, 5.
        Arrays.sort(iconsPool);
        String[] headerValues = new String[cardsCount];
        for (int i = 0; i < iconsPool.length; i++) {
            int index = iconsPool[i];
            ResourceKeys.checkIndex(index, 8);
            String iconKey = ResourceKeys.formatIconKey("scale", index);
            headerValues[i] = iconKey;
        }

        boolean ascending = random.nextBoolean();

        // sortOrder 0 with the ascending header keeps that order; sortOrder 1 with the descending
        // header reverses it, e.g. to 5, 3, 1.
        if (ascending) {
            round.sortOrder = 0;
            round.setHeader("game_scale_header_ascending");
        } else {
            round.sortOrder = 1;
            round.setHeader("game_scale_header_descending");
            ArrayUtils.reverse(headerValues);
        }

        round.answers = headerValues;

        // Cards are laid out from a shuffled copy, so round.answers keeps the ordered list.
        String[] shuffledIcons = ArrayUtils.shuffledCopy(headerValues);

        // Every card uses the first border shade on both sides, and its back shows a bold white
        // question mark.
        final String borderColorKey = ColorPalette.getBorderShadeKeys()[0];
        for (String icon : shuffledIcons) {
            ViewMeta card = new ViewMeta();
            card.value = icon;
            card.holdable = false;
            card.setFrontType("type_button_image");
            card.setFrontImage(icon);
            card.setFrontImageWidth(80);
            card.setBackType("type_button_text");
            card.setAttribute("?", "side_back", "attribute_text");
            card.setAttribute("#FFFFFF", "side_back", "attribute_text_color");
            card.setAttribute("bold", "side_back", "attribute_text_style");
            card.setFrontBorderColor(borderColorKey);
            card.setBackBorderColor(borderColorKey);
            round.addInput(card);
        }
        return round;
    }

    @Override
    public final void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addHeaderSuffix();
        gameFragment.addInputsSuffix();
        gameFragment.addInstructionsSuffix();
    }

    /**
     * 3 cards here; standard has 4, advanced 6 and expert 8.
     */
    @Override
    public final Round createBasicRound(GameContext context) {
        int rows = 1;
        int cols = 3;
        return buildRound(rows, cols);
    }

    @Override
    public final Round createStandardRound(GameContext context) {
        int rows = 1;
        int cols = 4;
        return buildRound(rows, cols);
    }

    @Override
    public final Round createExpertRound(GameContext context) {
        int rows = 2;
        int cols = 4;
        return buildRound(rows, cols);
    }

    @Override
    public final Round createAdvancedRound(GameContext context) {
        int rows = 2;
        int cols = 3;
        return buildRound(rows, cols);
    }
}
