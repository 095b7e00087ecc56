package app.game2;

import android.view.View;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.FlagRound;
import com.belrolin.brain.model.game.Round;

import app.game.ColorPalette;
import app.game.ResourceKeys;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.RandomUtils;

import java.util.Arrays;

public final class FlagRoundFactory extends FlipGame {

    /**
     * Builds a round of columns*rows distinct flag icons. Options lists the same icons in a
     * different order, one per step.
     */
    public static FlagRound createFlagRound(int columns, int rows) {
        FlagRound flagRound = new FlagRound();
        flagRound.timed = false;
        int matchesSize = columns * rows;
        // Distinct indices keep every icon key, and so every view id, unique.
        int[] matches = RandomUtils.distinctRandom(0, 149, matchesSize);

        flagRound.minSelections = 1;
        flagRound.maxSelections = 3;

        // empty
        for (int i = 0; i < 3; ++i) {
            // Three placeholders. refreshFlagRound later replaces them with a header, an image and
            // a footer, also three views.
            ViewMeta viewMeta = new ViewMeta();
            viewMeta.enabled = false;
            viewMeta.setFrontType("type_view_empty");
            flagRound.addQuestion(viewMeta);
        }

        flagRound.columns = columns;
        flagRound.rows = rows;

        String[] matchKeys = new String[matchesSize];
        for (int j = 0; j < matchesSize; ++j) {
            matchKeys[j] = ResourceKeys.levelIconKey(matches[j]);
        }

        String[] selectionShades = ColorPalette.getBorderShadeKeys();
        String selectionShade = selectionShades[0];

        for (int j = 0; j < matchesSize; ++j) {
            String flagIconKey = ResourceKeys.levelIconKey(matches[j]);
            ViewMeta selection = new ViewMeta();
            selection.enabled = false;
            selection.id = flagIconKey;
            selection.setFrontType("type_button_image");
            selection.setFrontImage(flagIconKey);
            selection.setFrontImageWidth(80);
            selection.setBackType("type_button_text");

            // The hidden side shows a white bold question mark.
            selection.setAttribute("?", "side_back", "attribute_text");
            selection.setAttribute("#FFFFFF", "side_back", "attribute_text_color");
            selection.setAttribute("bold", "side_back", "attribute_text_style");

            selection.setFrontColor(selectionShade);
            selection.setBackColor(selectionShade);
            flagRound.addView(selection);
        }
        String[] options = ArrayUtils.shuffledCopy(matchKeys);
        // the shuffled order must differ from the original order
        if (Arrays.equals(matchKeys, options)) {
            // Reversing at least two distinct keys always changes the order; every caller asks for
            // three or more cells.
            ArrayUtils.reverse(options);
        }
        flagRound.options = options;
        return flagRound;
    }

    @Override
    public Round createStandardRound(GameContext gameContext) {
        return createFlagRound(1, 3);
    }

    @Override
    public Round createExpertRound(GameContext gameContext) {
        return createFlagRound(2, 3);
    }

    @Override
    public Round createAdvancedRound(GameContext gameContext) {
        return createFlagRound(1, 4);
    }

    /**
     * Rebuilds the extra views from scratch so the shown flag follows the current step. Step must
     * stay below options.length; without options, only step 0 is valid.
     */
    public static void refreshFlagRound(GameFragment gameFragment) {
        Round round = gameFragment.game.currentRound();

        if (round.isComplete()) return;
        int step = round.selection.size();
        round.extraViews.clear();
        round.extraLabels.clear();
        ViewMeta answerHeader = new ViewMeta();
        answerHeader.setFrontType("type_view_empty");
        round.addQuestion(answerHeader);

        String[] options = round.options;
        String answer = (options == null ? new String[]{round.answer} : options)[step];
        ViewMeta answerHolder = new ViewMeta();
        answerHolder.enabled = false;
        answerHolder.setFrontType("type_view_image");
        answerHolder.setFrontImage(answer);
        answerHolder.setFrontImageWidth(80);
        round.addQuestion(answerHolder);

        ViewMeta footer = new ViewMeta();
        footer.setFrontType("type_view_empty");
        round.addQuestion(footer);

        gameFragment.buildQuestions();
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;

        gameFragment.addInputsSuffix();
        gameFragment.addInstructionsSuffix();
        gameFragment.addQuestionsSuffix();
    }

    @Override
    public void onViewsReady(GameFragment gameFragment) {
        super.onViewsReady(gameFragment);

        // The first flag is placed before the questions layout becomes visible.
        refreshFlagRound(gameFragment);

        gameFragment.questionsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelect(GameFragment gameFragment, IFlipView view) {
        super.onSelect(gameFragment, view);

        // Runs after the base selection handling, so the flag for the step now current is shown.
        refreshFlagRound(gameFragment);
    }
}
