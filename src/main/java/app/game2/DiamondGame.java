/*
 * Builds and runs a memory round on a square grid: numDiamonds random cells hold a diamond and the
 * rest rocks, all starting disabled with their image side showing. When the views are ready every
 * card is flipped to its "?" side and enabled, so the player must tap the diamond cells from
 * memory. Each correct tap is marked solved and locked until the round's targets hold
 * attribute_num entries, which ends the round as right; a wrong tap ends it as wrong and uncovers
 * the diamonds still hidden. onRefresh redraws that end state outside the start phase.
 */
package app.game2;

import app.util.ArrayUtils;
import app.util.RandomUtils;
import app.ads.SoundPlayer;
import app.game.ColorPalette;
import app.game.TextFormatter;
import app.game.screen.GameFragment;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.DiamondRound;
import com.belrolin.brain.model.game.Round;

import java.util.Arrays;
import java.util.Iterator;

public final class DiamondGame extends BaseFlipGame {
    public Round buildDiamondRound(int rows, int cols, int numDiamonds) {
        Round round = new DiamondRound();
        int total = rows * cols;
        round.answer = "true";
        round.setInstruction("game_diamond_start");
        round.setIntAttribute("attribute_num", numDiamonds);
        // Layouts that are never used for the diamonds
        int[] wrong1 = new int[]{2, 3, 5, 7, 10, 11, 13, 14, 17, 19, 21, 22};
        int[] wrong2 = new int[]{1, 2, 7, 9, 10, 11, 13, 14, 15, 17, 22, 23};
        // This array is replaced on the first pass of the loop below.
        int[] diamonds = new int[total];

        // Draws sorted distinct cell indices until the set differs from both excluded layouts;
        // sorting first lets Arrays.equals compare them as sets, since both excluded arrays are
        // ascending. Only draws of 12 cells can match them.
        do {
            diamonds = RandomUtils.distinctRandom(0, total - 1, numDiamonds);
            Arrays.sort(diamonds);
            if (Arrays.equals(wrong1, diamonds)) {
                diamonds = null;
            } else if (Arrays.equals(wrong2, diamonds)) {
                diamonds = null;
            }
        } while (diamonds == null);

        round.rows = rows;
        round.cols = cols;
        // Both sides of every card share the first border shade key as their colour.
        String darkColor = ColorPalette.getBorderShadeKeys()[0];

        // Each cell's value is "true" for a diamond and "false" for a rock, matching the round
        // answer "true"; the back shows a bold white "?" so flipped cards all look alike.
        for (int i = 0; i < total; ++i) {
            boolean isDiamond = ArrayUtils.containsInt(diamonds, i);
            String icon = isDiamond ? "game_diamond" : "rock";
            String value = isDiamond ? "true" : "false";
            ViewMeta view = new ViewMeta();
            view.enabled = false;
            view.value = value;
            view.setFrontType("type_button_image");
            view.setFrontImage(icon);
            view.setFrontImageWidth(80);
            view.setBackType("type_button_text");
            view.setAttribute("?", "side_back", "attribute_text");
            view.setAttribute("#FFFFFF", "side_back", "attribute_text_color");
            view.setAttribute("bold", "side_back", "attribute_text_style");
            view.setFrontColor(darkColor);
            view.setBackColor(darkColor);
            round.addInput(view);
        }

        return round;
    }

    @Override
    public void prepareGame(IGameController gameController, Game game) {
        GameFragment frag = (GameFragment) gameController;
        frag.addInputsSuffix();
        frag.addInstructionsSuffix();
    }

    @Override
    public void onViewsReady(GameFragment frag) {
        // Switches the instruction text, then flips every card to its "?" side and enables it,
        // starting the recall phase.
        frag.setInstructions(TextFormatter.translate("game_diamond_end"));
        Iterator iterator = frag.inputViews.iterator();

        while (iterator.hasNext()) {
            IFlipView view = (IFlipView) iterator.next();
            view.setEnabled(true);
            view.flipRight();
        }

    }

    @Override
    public Round createBasicRound(GameContext context) {
        // Basic hides 3 diamonds in 4 by 4, standard 7 in 4 by 4, advanced 9 in 5 by 5 and expert
        // 12 in 5 by 5.
        return this.buildDiamondRound(4, 4, 3);
    }

    @Override
    public Round createStandardRound(GameContext context) {
        return this.buildDiamondRound(4, 4, 7);
    }

    @Override
    public Round createExpertRound(GameContext context) {
        return this.buildDiamondRound(5, 5, 12);
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        return this.buildDiamondRound(5, 5, 9);
    }

    @Override
    public void onFlip(GameFragment frag, IFlipView view) {
        Round curRound = frag.game.currentRound();
        String key = view.getViewId();
        if (curRound.isCorrect(key)) {
            curRound.markSolved(key);
            view.setFrontBackgroundColor(ColorPalette.getColor("right_answer_background"));
            view.setFrontBorder(ColorPalette.getColor("right_answer_border"), 1);
            view.setBackBackgroundColor(ColorPalette.getColor("right_answer_background"));
            view.setBackBorder(ColorPalette.getColor("right_answer_border"), 1);
            // The round ends when targets holds attribute_num entries; with attribute_num 3 the
            // third correct tap calls onAnswer, while earlier correct taps flip the card back,
            // lock it and click.
            boolean isFinish = curRound.getIntAttribute("attribute_num") == curRound.targets.size();
            if (isFinish) {
                this.onAnswer(frag, view, true);
            } else {
                view.flipRight();
                view.setEnabled(false);
                SoundPlayer.playClick();
            }
        } else {
            // A wrong tap ends the round at once; then every card that is not flipped and that
            // isCorrect accepts is coloured as wrong and flipped to show what was missed.
            this.onAnswer(frag, view, false);
            Iterator iterator = frag.inputViews.iterator();

            while (iterator.hasNext()) {
                IFlipView next = (IFlipView) iterator.next();
                String nextKey = next.getViewId();
                if (!next.isFlipped() && curRound.isCorrect(nextKey)) {
                    next.setFrontBackgroundColor(ColorPalette.getColor("wrong_answer_background"));
                    next.setFrontBorder(ColorPalette.getColor("wrong_answer_border"), 1);
                    next.setBackBackgroundColor(ColorPalette.getColor("wrong_answer_background"));
                    next.setBackBorder(ColorPalette.getColor("wrong_answer_border"), 1);
                    next.flipRight();
                }
            }
        }

    }

    @Override
    public void onRefresh(IGameController gameController) {
        GameFragment frag = (GameFragment) gameController;
        Round round = frag.game.currentRound();
        // Outside the start phase the grid is redrawn in its end state: target cards are locked
        // with the right-answer colour and every other card is hidden.
        if (!round.context.isPhaseStart()) {
            frag.setInstructions(TextFormatter.translate("game_diamond_end"));
            Iterator iterator = frag.inputViews.iterator();

            while (iterator.hasNext()) {
                IFlipView view = (IFlipView) iterator.next();
                if (round.isTarget(view.getViewId())) {
                    view.setEnabled(false);
                    view.disableAndLock();
                    view.setFrontBackgroundColor(ColorPalette.getColor("right_answer_background"));
                } else {
                    view.hide();
                    view.setEnabled(true);
                }
            }

        }
    }
}
