/*
 * Renders a PaletteRound as colored flip cards under a question text. setRound must run before
 * updateQuestion or createButton, since both read the cast round field. Each answer string serves
 * both as the card's value and as its front color, which Color.parseColor reads. Every card gets a
 * black back and a front in the answer's color, and cards whose color the round already marks as
 * revealed start flipping as soon as they are built. The DragListener from createTouchListener is
 * the touch listener handed to each card.
 */
package com.belrolin.brain.ui.game.palette;

import android.graphics.Color;
import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.ColorResolver;
import com.belrolin.brain.android.FeedbackPlayer;
import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.view.AnimationHelper;
import com.belrolin.brain.android.view.ButtonStyler;
import com.belrolin.brain.android.view.ViewFactory;
import com.belrolin.brain.model.game.PaletteRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.button.GameButton;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.brain.ui.touch.DragListener;
import com.belrolin.core.android.CardAnimator;

public class PaletteFragment extends GameFragment {

    private PaletteRound paletteRound;

    @Override
    public void setRound(Round round) {
        // The cast throws ClassCastException if any other Round subtype is passed in.
        paletteRound = (PaletteRound) round;
    }

    @Override
    public void updateQuestion() {
        // Also resets the text color, which undoes the wrong-answer color set in onWrongAnswer.
        questionText.setText(CardAnimator.formatText(paletteRound.getQuestion()));
        questionText.setTextColor(ColorResolver.resolve(R.color.text_color));
        AnimationHelper.animateText(rootView, getActivity(), questionText);
    }

    @Override
    public View createButton(int position, Object touchListener) {
        String color = paletteRound.getAnswer(position);

        final GameButton back = ViewFactory.createGameButton(getActivity(), true);
        ButtonStyler.setButtonColor(back, Color.BLACK);

        GameButton front = ViewFactory.createGameButton(getActivity(), true);
        // Color.parseColor throws IllegalArgumentException on a string it can't read, so answers
        // must be color strings such as "#FF0000".
        ButtonStyler.setButtonColor(front, Color.parseColor(color));

        FlipCard flipCard = new FlipCard(getActivity(), back, front, color, (View.OnTouchListener) touchListener);
        // A revealed color starts its flip right away, so a card rebuilt mid-round shows its
        // state.
        if (paletteRound.isRevealed(color)) {
            CardAnimator.startFlip(flipCard);
        }
        return flipCard;
    }

    @Override
    public Object createTouchListener() {
        // createButton casts this listener to View.OnTouchListener before giving it to each
        // FlipCard.
        return new DragListener(this);
    }

    @Override
    public void onShown(View button) {
        CardAnimator.animateIn(button);
    }

    @Override
    public void onWrongAnswer(View button) {
        // A wrong answer only recolors the question text; the button passed in is left unchanged.
        questionText.setTextColor(ColorResolver.resolve(R.color.answer_wrong));
    }

    @Override
    public void playFeedback() {
        FeedbackPlayer.play();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_palette;
    }
}
