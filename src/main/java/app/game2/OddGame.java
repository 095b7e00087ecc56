/*
 * Builds odd-one-out rounds in which the grid is filled with groups of identical emoji cards. Each
 * group shares one mirroring flag, and one card then has its mirroring inverted and becomes the
 * answer. createOddRound checks that the groups split the grid evenly, draws distinct icon
 * indices, builds the cards group by group, shuffles them and turns them into image buttons;
 * OddCard carries each card's state between these steps.
 */
package app.game2;

import app.game.screen.GameFragment;
import app.util.RandomUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.OddRound;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Find the odd one: icons are selected randomly and mirrored randomly.
 */
final public class OddGame extends BaseFlipGame {

    /**
     * label and mirrored are mutable so the chosen card can be relabelled and flipped after
     * shuffling; the icon stays fixed.
     */
    public static final class OddCard {

        /**
         * Code or label of the icon.
         */
        public String label;

        /**
         * Is icon mirrored.
         */
        public boolean mirrored;

        public final String icon;

        public OddCard(String label, String icon, boolean mirrored) {
            this.label = label;
            this.mirrored = mirrored;
            this.icon = icon;
        }
    }

    /**
     * Seventeen icon names, indexed by values from RandomUtils.distinctRandom(0, 16, ...).
     */
    final public static String[] emojis = {
            "emoji_1f605",
            "emoji_1f609","emoji_1f60b","emoji_1f60f","emoji_1f617",
            "emoji_1f618","emoji_1f619","emoji_1f61a","emoji_1f61c",
            "emoji_1f634","emoji_1f63c","emoji_1f63d",
            "emoji_1f914","emoji_1f924","emoji_1f928","emoji_1f92a",
            "emoji_1f9d0",
    };

    @Override
    final public void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addHeaderSuffix();
        gameFragment.addInputsSuffix();
    }

    @Override
    final public Round createBasicRound(GameContext context) {
        // Rows, columns, distinct icons: basic 3x2 with 2 (groups of 3), standard 4x4 with 2
        // (groups of 8), advanced 5x5 with 5, expert 6x6 with 6.
        return createOddRound(3, 2, 2);
    }

    @Override
    final public Round createStandardRound(GameContext context) {
        return createOddRound(4, 4, 2);
    }

    @Override
    final public Round createExpertRound(GameContext context) {
        return createOddRound(6, 6, 6);
    }

    @Override
    final public Round createAdvancedRound(GameContext context) {
        return createOddRound(5, 5, 5);
    }

    final public Round createOddRound(int rowCount, int colCount, int distinctCount) {
        Round round = new OddRound();
        round.setInstruction("game_odd_start");

        int totalSize = rowCount * colCount;
        int drawSize = totalSize;
        // Every icon must cover an equal share of the grid; 4x4 with 3 icons leaves 16 % 3 = 1 and
        // throws.
        if (0 != totalSize % distinctCount) {
            throw new RuntimeException("The number of icons should be a divisor of the grid size");
        }

        int groupSize = totalSize / distinctCount;

        int[] numbers = RandomUtils.distinctRandom(0, 16, distinctCount);
        ArrayList<OddCard> cards = new ArrayList<>();

        // create card icons
        int group = 0;
        int index = 0;
        int counter = 0;
        // Mirroring is drawn before the first group and again whenever a group fills, so all cards
        // of one icon share it.
        boolean mirrored = random.nextBoolean();

        for (int i = 0; i < drawSize; ++i) {

            // icon of the current group
            String draw = emojis[numbers[group]];

            counter++;

            // Labels are creation indices as strings, so none of them equals "S".
            OddCard card = new OddCard(
                    String.valueOf(index),
                    draw,
                    mirrored);

            cards.add(card);

            if (counter == groupSize) {
                mirrored = random.nextBoolean();
                group++;
                counter = 0;
            }
            ++index;
        }

        // shuffle
        Collections.shuffle(cards);

        // pick the odd card and flip its mirroring
        int correctIndex = random.nextInt(cards.size()-1);

        OddCard oddCard = cards.get(correctIndex);
        // Only the mirroring changes, so the odd card keeps its group's icon; its unique "S" label
        // matches round.answer.
        oddCard.label = "S";
        oddCard.mirrored = !oddCard.mirrored;

        // views
        for (int i = 0; i < totalSize; ++i) {
            OddCard e = cards.get(i);

            ViewMeta v = new ViewMeta();
            v.value = e.label;
            v.setFrontType("type_button_image");
            v.setFrontImage(e.icon);
            v.setFrontImageWidth(80);
            v.setFrontFlipX(e.mirrored);

            round.addInput(v);
        }

        // Rows take colCount and columns take rowCount, which still holds totalSize cards; basic
        // becomes 2 rows of 3.
        round.optionRows = colCount;
        round.optionColumns = rowCount;

        round.answer = "S";

        return round;
    }
}
