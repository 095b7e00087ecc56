/*
 * Builds rounds in which exactly one icon in the grid appears once and every other icon at least
 * twice; the round's solution is the position of that single icon. buildSolitudeRound draws
 * distinct level icons and adds the answer icon once, the second icon two or three times and each
 * remaining icon twice. It then shuffles them and lays them out so that card value i is slot i.
 * The difficulty methods choose only the grid size.
 */
package app.game2;

import app.game.ResourceKeys;
import app.game.screen.GameFragment;
import app.util.RandomUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.SolitudeRound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SolitudeGame extends BaseFlipGame {

    public static SolitudeRound buildSolitudeRound(int rows, int cols) {
        SolitudeRound round = new SolitudeRound();
        round.setHeader("game_solitude_start");
        int cardsCount = cols * rows;
        String[] fakeAnswers = new String[cardsCount];
        for (int i = 0; i < cardsCount; i++) {
            fakeAnswers[i] = String.valueOf(i);
        }
        // For even sizes n is cardsCount/2, for odd sizes one more: 2x3 = 6 cards gives 3 icons (A
        // once, B three times, C twice), and 5x5 = 25 gives 13 icons (1 + 2 + 11 * 2).
        int n = cardsCount / 2;
        boolean hasWildCard = cardsCount % 2 == 0;
        if (!hasWildCard) {
            n += 1;
        }
        // Icons are drawn distinct from 0..149 so only the answer stays unique; numbers[1] is
        // read, so n must be at least 2.
        int[] numbers = RandomUtils.distinctRandom(0, 149, n);
        List<String> totalIcons = new ArrayList<>();
        String answerIcon = ResourceKeys.levelIconKey(numbers[0]);
        totalIcons.add(answerIcon);
        totalIcons.add(ResourceKeys.levelIconKey(numbers[1]));
        totalIcons.add(ResourceKeys.levelIconKey(numbers[1]));
        // an even card count needs a third copy of the second icon
        if (hasWildCard) {
            totalIcons.add(ResourceKeys.levelIconKey(numbers[1]));
        }
        // fill the rest
        for (int i = 2; i < n; i++) {
            totalIcons.add(ResourceKeys.levelIconKey(numbers[i]));
            totalIcons.add(ResourceKeys.levelIconKey(numbers[i]));
        }
        Collections.shuffle(totalIcons);
        String answer = "";
        // find index of answer
        for (int i = 0; i < totalIcons.size(); i++) {
            String icon = totalIcons.get(i);
            if (icon.equals(answerIcon)) {
                answer = String.valueOf(i);
                break;
            }
        }
        int index = 0;
        // Card i gets value i and icon slot i, so a card's value equals the index stored in
        // round.solution.
        for (int i = 0; i < cardsCount; i++) {
            String answerId = fakeAnswers[i];
            ViewMeta card = new ViewMeta();
            card.value = answerId;
            card.setFrontType("type_button_image");
            card.setFrontImage(totalIcons.get(index));
            card.setFrontImageWidth(80);
            round.addInput(card);
            index++;
        }
        round.solution = answer;
        round.rows = rows;
        round.cols = cols;
        return round;
    }

    @Override
    public final void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addHeaderSuffix();
        gameFragment.addInputsSuffix();
    }

    @Override
    public final Round createBasicRound(GameContext context) {
        return buildSolitudeRound(2, 3);
    }

    @Override
    public final Round createStandardRound(GameContext context) {
        return buildSolitudeRound(4, 4);
    }

    @Override
    public final Round createExpertRound(GameContext context) {
        return buildSolitudeRound(6, 6);
    }

    @Override
    public final Round createAdvancedRound(GameContext context) {
        return buildSolitudeRound(5, 5);
    }
}
