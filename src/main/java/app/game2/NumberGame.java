/*
 * Sets up rounds where a random number with a fixed digit count is the question and is entered
 * digit by digit on a 4-by-3 keypad. createNumberRound builds the number, its per-digit answers
 * and the twelve keypad inputs; tiers use 4, 5, 7 and 9 digits. The select, deselect and refresh
 * hooks keep the header text in step with the entry. updateHeader shows the instructions during
 * the question phase and the keypad in any other phase.
 */
package app.game2;

import android.view.View;
import android.widget.TextView;

import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.ads.SoundPlayer;
import app.util.InstanceCache;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.NumberRound;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;

final public class NumberGame extends BaseFlipGame {

    @Override
    final public void updateHeader(IGameController gameScreen) {
        super.updateHeader(gameScreen);

        GameFragment screen = (GameFragment) gameScreen;

        // show inputs/instruction views based on round parameter
        boolean isInfiniteLimit = screen.game.currentRound().phase.isQuestionPhase();
        if (isInfiniteLimit) {
            screen.inputsLayout.setVisibility(View.GONE);
            screen.instructionsText.setVisibility(View.VISIBLE);
        } else {
            screen.inputsLayout.setVisibility(View.VISIBLE);
            screen.instructionsText.setVisibility(View.GONE);
        }
    }

    @Override
    final public void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addHeaderSuffix();
        gameFragment.addInstructionsSuffix();
        gameFragment.addInputsSuffix();
    }

    @Override
    final public void onViewsReady(GameFragment screen) {
        // Runs the visibility switch once the views exist, so the first round opens with the right
        // panel.
        updateHeader(screen);
    }

    @Override
    final public Round createBasicRound(GameContext context) {
        return createNumberRound(context,4);
    }

    @Override
    final public Round createStandardRound(GameContext context) {
        return createNumberRound(context, 5);
    }

    @Override
    final public Round createExpertRound(GameContext context) {
        return createNumberRound(context,9);
    }

    @Override
    final public Round createAdvancedRound(GameContext context) {
        return createNumberRound(context, 7);
    }

    final public static NumberRound createNumberRound(GameContext context, int layout) {
        // number with exactly "layout" digits
        int min_number = (int)Math.pow(10, layout-1);
        int max_number = (int)Math.pow(10, layout);
        int number = random.nextInt(max_number - 1 - min_number) + min_number;

        NumberRound round = new NumberRound();
        round.setInstruction("game_number_start");

        String question = String.valueOf(number);

        // process answer
        int length = layout;
        // One single-digit string per position in order, e.g. 4072 gives 4, 0, 7, 2; there are
        // exactly layout of them.
        String[] correctAnswers = new String[length];
        for (int i = 0; i < length; ++i) {
            correctAnswers[i] = String.valueOf(question.charAt(i));
        }

        // views
        for (int i = 1; i < 10; ++i) {
            String numStr = String.valueOf(i);
            ViewMeta v = new ViewMeta();
            v.value = numStr;
            v.setFrontType("type_button_text");
            v.setFrontText(numStr);
            round.addInput(v);
        }
        // empty placeholder left of 0
        {
            // Hidden, non-clickable placeholders on both sides put 0 in the middle of the fourth
            // row; their negative values can never equal a digit.
            ViewMeta anchor = new ViewMeta();
            anchor.value = "-1";
            anchor.clickable = false;
            anchor.visible = false;
            anchor.setFrontType("type_button_empty");
            round.addInput(anchor);
        }
        // 0
        {
            ViewMeta v = new ViewMeta();
            v.value = "0";
            v.setFrontType("type_button_text");
            v.setFrontText("0");
            round.addInput(v);
        }
        // empty placeholder right of 0
        {
            ViewMeta anchor = new ViewMeta();
            anchor.value = "-2";
            anchor.clickable = false;
            anchor.visible = false;
            anchor.setFrontType("type_button_empty");
            round.addInput(anchor);
        }

        // Twelve inputs (nine digits, two placeholders and 0) fill 4 rows by 3 columns.
        round.optionRows = 4;
        round.optionColumns = 3;

        round.optionRatio = 0.75;

        round.answer = question;
        round.answers = correctAnswers;

        InstanceCache.getInstance(EquationGame2.class).attachRound(context, round);

        return round;
    }

    @Override
    final public void onCorrectAnswer(GameFragment screen, IFlipView digit) {
        screen.highlightRightAnswer();

        // Unchecked cast: inputViews is assumed to hold IFlipView items, and each of them gets the
        // right-answer background.
        for (IFlipView flipView : (ArrayList<IFlipView>) screen.inputViews) {
            IFlipView number = flipView;
            number.setFrontBackgroundColor(ColorPalette.getColor("right_answer_background"));
        }
    }

    @Override
    final public void onDeselect(GameFragment screen) {
        Round round = screen.game.currentRound();

        // After a deselect the header shows the round's full answer number, not the partial entry.
        String correctAnswer = round.answer;
        TextView headerText = screen.headerText;
        if (headerText != null) {
            headerText.setText(correctAnswer);
        }
    }

    @Override
    final public void onLevelComplete(GameFragment screen) {
        SoundPlayer.playClick();
    }

    @Override
    final public void onSelect(GameFragment screen, IFlipView digit) {
        Round round = screen.game.currentRound();
        String number = round.getInput().toString();
        TextView headerText = screen.headerText;
        if (headerText != null) {
            headerText.setText(number);
        }
    }

    @Override
    final public void onRefresh(IGameController gameScreen) {
        GameFragment screen = (GameFragment) gameScreen;

        Round round = screen.game.currentRound();
        // With an empty selection the header is left unchanged.
        if (!round.selection.isEmpty()) {
            String question = round.getInput().toString();
            TextView headerText = screen.headerText;
            if (headerText != null) {
                headerText.setText(question);
            }
        }
    }
}
