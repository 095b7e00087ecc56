/*
 * Runs a TargetRound in which the player taps colored buttons until the round reports completion.
 * Each button is created with its position as a string, and refreshViews and the OnClick listener
 * read that position back from the view's tag as an index into the round. Every tap goes through
 * the round's select, refreshViews then redraws the status text and each button's state, and
 * finishRound(true) runs once isComplete is true.
 */
package com.belrolin.brain.ui.game.target;

import android.graphics.Color;
import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FeedbackPlayer;
import com.belrolin.brain.android.view.ButtonStyler;
import com.belrolin.brain.android.view.ViewFactory;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.TargetRound;
import com.belrolin.brain.ui.button.GameButton;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.core.android.CardAnimator;

public class TargetFragment extends GameFragment {

    private TargetRound targetRound;

    @Override
    public void setRound(Round round) {
        targetRound = (TargetRound) round;
    }

    @Override
    public void updateQuestion() {
        // Only the question is shown here; after a tap, refreshViews replaces it with the round's
        // status.
        questionText.setText(targetRound.getQuestion());
    }

    @Override
    public View createButton(int position, Object touchListener) {
        String text = targetRound.getAnswer(position);
        String color = targetRound.getColor(position);

        // The position string becomes the view's tag that refreshViews and onClick parse back,
        // e.g. position 2 gives "2".
        GameButton button = ViewFactory.createTextButton(getActivity(), String.valueOf(position), text, (View.OnClickListener) touchListener);
        ButtonStyler.setButtonColor(button, Color.parseColor(color));
        return button;
    }

    @Override
    public Object createTouchListener() {
        // A plain click listener, matching the View.OnClickListener cast in createButton.
        return new OnClick();
    }

    @Override
    public void refreshViews() {
        questionText.setText(targetRound.getStatus());
        for (View answerView : answerViews) {
            int position = Integer.parseInt(answerView.getTag().toString());
            if (targetRound.isRemoved(position)) {
                // Removed takes priority over selected, and views already invisible are skipped so
                // a removed button is not animated out again on every refresh.
                if (answerView.getVisibility() != View.INVISIBLE) {
                    CardAnimator.animateOut(answerView);
                }
            } else if (targetRound.isSelected(position)) {
                // Selected buttons are dimmed to 60% opacity; the else branch sets full opacity,
                // clearing any earlier dimming.
                answerView.setAlpha(0.6f);
            } else {
                answerView.setAlpha(1.0f);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_target;
    }

    private class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!canAnswer()) {
                return;
            }
            int i = Integer.parseInt(v.getTag().toString());
            // The return value of select goes straight to FeedbackPlayer.playSound, so the round
            // decides which sound each tap plays.
            FeedbackPlayer.playSound(targetRound.select(i));
            refreshViews();
            // Completion is checked after refreshing, so the final state is drawn before the round
            // ends; an incomplete round stays open for more taps.
            if (targetRound.isComplete()) {
                finishRound(true);
            }
        }
    }
}
