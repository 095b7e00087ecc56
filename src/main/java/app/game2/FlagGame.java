/*
 * Builds flag-picking rounds: the question is a translated country name and the grid shows flag
 * images, one of which belongs to that country. buildFlagRound picks the answer index and builds a
 * candidate pool that keeps at most one of the flags listed in excludedFlags. It then samples the
 * grid from that pool, forces the answer in and shuffles. The difficulty methods only choose the
 * grid size and how many countries may be the answer.
 */
package app.game2;

import app.game.CountryList;
import app.game.ResourceKeys;
import app.game.TextFormatter;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.RandomUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Flag2Round;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.List;

public final class FlagGame extends BaseFlipGame {

    /**
     * values reference to the index of the description for the related flag
     */
    public static final int[] excludedFlags = new int[]{6, 23, 43};

    public static Flag2Round buildFlagRound(FlagParams params) {
        // Grids larger than 6x6 are refused; at 6x6 the 36 cards still fit in the 47-entry
        // candidate pool.
        if (params.rows > 6 || params.cols > 6) {
            throw new IllegalArgumentException("Inputs rows and cols cannot be > 6, because we have 50 flags" +
                    "and we need to be able to exclude some flags for colorblindness issues");
        }
        if (params.countries > 50) {
            throw new IllegalArgumentException("You cannot have more countries than available icons");
        }
        Flag2Round round = new Flag2Round();

        // The answer is limited to the first params.countries entries, while the other flags are
        // drawn from the whole pool.
        int index = RandomUtils.randomInt(0, params.countries - 1); // index 49 is the maximum
        round.solution = String.valueOf(index);
        String[] countryCodes = CountryList.countryCodes;
        String description = TextFormatter.translator.translate("c_country_" + countryCodes[index]);
        round.question = description;

        round.rows = params.rows;
        round.cols = params.cols;
        int totalCards = round.rows * round.cols;
        ArrayList<Integer> all = new ArrayList<>();

        // isTrap is true when the answer itself is one of the excluded flags; similarCountry is
        // used only when it is not.
        boolean isTrap = ArrayUtils.containsInt(excludedFlags, index);
        int similarCountry = excludedFlags[RandomUtils.random.nextInt(3)];
        // The pool covers indices 0 to 48. Of the excluded flags it keeps the answer if it is one
        // of them, else the randomly chosen similarCountry, so it always holds 46 + 1 = 47
        // entries.
        for (int i = 0; i < 49; i++) {
            boolean isCountryTooSimilar = ArrayUtils.containsInt(excludedFlags, i);

            if (isCountryTooSimilar) {
                if (i == index) { // it is the correct answer
                    all.add(i);
                } else if (!isTrap && i == similarCountry) { // we only add the similar country when we don't have a similar-country-trap
                    all.add(i);
                }
            } else {
                all.add(i);
            }
        }
        int[] possibleFlags = ArrayUtils.toIntArray(all);
        int[] flags = RandomUtils.randomSample(possibleFlags, totalCards);
        // If the sample missed the answer, slot 0 is overwritten with it; the shuffle that follows
        // moves it to a random position.
        if (!ArrayUtils.containsInt(flags, index)) {
            flags[0] = index; // force existence at index 0, shuffled below
        }
        ArrayUtils.shuffle(flags);
        for (int i = 0; i < totalCards; i++) {
            int countryIndex = flags[i];
            ResourceKeys.checkIndex(countryIndex, 50);
            String iconKey = ResourceKeys.formatIconKey("flag", countryIndex);
            ViewMeta card = new ViewMeta();
            // The card value is the country index as text, the same form as round.solution.
            card.value = String.valueOf(countryIndex);
            card.holdable = true;
            card.setFrontType("type_button_image");
            card.setFrontImage(iconKey);
            card.setFrontImageWidth(80);
            round.addInput(card);
        }
        return round;
    }

    @Override
    public final void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addHeaderSuffix();
        gameFragment.addInputsSuffix();
    }

    /**
     * 2x2 grid with answers from the first 10 countries; standard is 3x3 from 30, advanced 5x5
     * from 40 and expert 6x6 from all 50.
     */
    @Override
    public final Round createBasicRound(GameContext context) {
        FlagParams params = new FlagParams();
        params.rows = 2;
        params.cols = 2;
        params.countries = 10;
        return buildFlagRound(params);
    }

    @Override
    public final Round createStandardRound(GameContext context) {
        FlagParams params = new FlagParams();
        params.rows = 3;
        params.cols = 3;
        params.countries = 30;
        return buildFlagRound(params);
    }

    @Override
    public final Round createExpertRound(GameContext context) {
        FlagParams params = new FlagParams();
        params.rows = 6;
        params.cols = 6;
        params.countries = 50;
        return buildFlagRound(params);
    }

    @Override
    public final Round createAdvancedRound(GameContext context) {
        FlagParams params = new FlagParams();
        params.rows = 5;
        params.cols = 5;
        params.countries = 40;
        return buildFlagRound(params);
    }

    /**
     * Read by buildFlagRound, which allows rows and cols up to 6 and countries up to 50.
     */
    public static final class FlagParams {
        public int rows;
        public int cols;
        public int countries;
    }
}
