/*
 * Builds rounds in which the player counts the pictures showing a left or right hand, where
 * two-handed pictures count for either side. buildHandRound picks the side and splits the grid
 * cells among two-handed, right and left pictures. It stores these counts and the answer on the
 * round, then offers a short run of consecutive numbers as answer buttons. Left hands are
 * right-hand pictures drawn mirrored. onMistake then colors every picture by whether it counted
 * toward the asked side.
 */
package app.game2;

import app.game.ColorPalette;
import app.game.ResourceKeys;
import app.game.screen.GameFragment;
import app.util.RandomUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.HandRound;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Game asking how many left or right hands are shown.
 */
public final class HandRoundMode extends BaseFlipGame {

    @Override
    public final void prepareGame(IGameController controller, Game game) {
        GameFragment ui = (GameFragment) controller;
        ui.addHeaderSuffix();
        ui.addQuestionsSuffix();
        ui.addInputsSuffix();
    }

    /**
     * Levels differ in grid size and in the cap on two-handed pictures. Basic is a 1 by 2 grid
     * with a cap of 1, and expert is a 3 by 4 grid with a cap of 2.
     */
    @Override
    public final Round createBasicRound(GameContext context) {
        int type = 1;
        return buildHandRound(1, 2, type);
    }

    @Override
    public final Round createStandardRound(GameContext context) {
        int type = 1;
        return buildHandRound(1, 3, type);
    }

    @Override
    public final Round createExpertRound(GameContext context) {
        int type = 2;
        return buildHandRound(3, 4, type);
    }

    @Override
    public final Round createAdvancedRound(GameContext context) {
        int type = 2;
        return buildHandRound(2, 3, type);
    }

    /**
     * Uses cols * rows pictures. Icon indices are drawn from 0 to 3 for two-handed pictures and
     * from 0 to 19 for single hands, and each index is checked against its bound before use.
     */
    public final Round buildHandRound(int cols, int rows, int both) {
        Round r = new HandRound();
        String hand = random.nextBoolean() ? "right" : "left";
        r.setAttribute("attribute_type", hand);
        String question = "game_hand_how_many_" + hand + "_hands";
        r.setInstruction(question);
        int total = cols * rows;
        // Number of two-handed pictures, between 0 and the given maximum
        int rightBoth = RandomUtils.randomInt(0, both);
        int lefty = total - rightBoth;
        // The remaining pictures are split into right and left hands
        int right = RandomUtils.randomInt(0, lefty);
        int left = lefty - right;
        r.setIntAttribute("attribute_right", right);
        r.setIntAttribute("attribute_left", left);
        r.setIntAttribute("attribute_both", rightBoth);
        // Example: with 2 cells, 1 two-handed picture, 0 right and 1 left, asking for right gives
        // 0 + 1 = 1.
        int count = "right".equals(hand) ? right + rightBoth : left + rightBoth;
        // The answer is the right or left count + the number of both hands
        r.answer = "" + count;
        r.questionRows = cols;
        r.questionColumns = rows;
        r.questionStyle = 2;
        int maxBoolRight = 3;
        int[] intList = RandomUtils.distinctRandom(0, maxBoolRight, rightBoth);
        int maxRight = 19;
        int[] rightList = RandomUtils.distinctRandom(0, maxRight, left + right);
        for (int i : intList) {
            ResourceKeys.checkIndex(i, maxBoolRight + 1);
            String iconId = ResourceKeys.formatIconKey("hand_both", i);
            ViewMeta meta = new ViewMeta();
            meta.value = "both";
            meta.setFrontType("type_view_image");
            meta.setFrontImage(iconId);
            meta.setFrontImageWidth(80);
            r.addQuestion(meta);
        }
        // The first right entries stay right hands and the rest are mirrored into left hands. Each
        // value records the side that onMistake compares against.
        for (int i = 0; i < lefty; i++) {
            int index = rightList[i];
            ResourceKeys.checkIndex(index, maxRight + 1);
            String iconId = ResourceKeys.formatIconKey("hand_right", index);
            boolean flip = i >= right;    // Right hand pictures past the right count are mirrored into left hands
            String type1 = flip ? "left" : "right";
            ViewMeta meta = new ViewMeta();
            meta.value = type1;
            meta.setFrontType("type_view_image");
            meta.setFrontImage(iconId);
            meta.setFrontImageWidth(80);
            meta.setFrontFlipX(flip);
            r.addQuestion(meta);
        }
        // The two-handed pictures were added first, so shuffling mixes them in among the single
        // hands.
        Collections.shuffle(r.questions);
        // Grids under 3 cells get three answer buttons; all others get four.
        int minCount = 4;
        if (total < 3) {
            minCount = 3;
        }
        r.answerRows = 1;
        r.answerColumns = minCount;

        r.answerStyle = 2;
        int halfRange = 3;
        // Candidate numbers run from count - 3 to count + 3, with the bottom set to 0 and the top
        // cut to total, because no count outside 0 to total is possible.
        int min = count - halfRange;
        int max = count + halfRange;
        if (min < 1) {
            min = 0;
        }
        if (max > total) {
            max = total;
        }
        int from = min;
        int to = max;
        int size = to - from + 1;
        int[] texts = new int[size];
        for (int i = 0; i < size; i++) {
            texts[i] = min + i;
        }
        // A window of minCount consecutive candidates is taken. It lies inside count - 3 to count
        // + 3, so it contains count wherever it starts. Example: total 2 and count 1 give
        // candidates 0 to 2 with minCount 3, so start is 0 and the buttons are 0, 1 and 2.
        int start = RandomUtils.randomInt(0, texts.length - minCount);
        int end = start + minCount - 1;
        int i = 0;
        // Button i gets accent color i, so the palette needs at least minCount entries.
        String[] colors = ColorPalette.accentColors;
        for (int j = texts[start]; j <= texts[end]; j++, i++) {
            String id = "" + j;
            String color = colors[i];
            ViewMeta meta = new ViewMeta();
            meta.value = id;
            meta.setFrontType("type_button_text");
            meta.setFrontText(id);
            meta.setLargeText();
            meta.setFrontTextStyle();
            meta.setFrontTextColor(color);
            meta.setBorderColor(color);
            r.addInput(meta);
        }
        return r;
    }

    /**
     * After the wrong-answer highlight, each picture whose value is both or the asked side gets
     * the right-answer background, and every other picture gets the wrong-answer background. This
     * shows which pictures should have been counted.
     */
    @Override
    public final void onMistake(GameFragment ui) {
        ui.highlightWrongAnswer();
        // Marks each hand picture as matching or not matching the asked side
        Game game = ui.game;
        ArrayList<IFlipView> views = ui.questionViews;
        for (IFlipView view : views) {
            String id = view.getViewId();
            String hand = game.currentRound().getAttribute("attribute_type");
            String drawable = ((ViewMeta) game.currentRound().viewMetas.get(id)).value;
            boolean match = drawable.equals("both") || drawable.equals(hand);
            if (match) {
                view.setFrontBackgroundColor(ColorPalette.getColor("right_answer_background"));
            } else {
                view.setFrontBackgroundColor(ColorPalette.getColor("wrong_answer_background"));
            }
        }
    }
}
