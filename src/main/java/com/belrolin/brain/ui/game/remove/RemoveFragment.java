/*
 * Shows a RemoveRound's question as animated text and one text button per answer letter. setRound
 * must be called before updateQuestion or createButton, because both read the cast round field,
 * and a Round of any other type fails that cast.
 */
package com.belrolin.brain.ui.game.remove;

import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.view.AnimationHelper;
import com.belrolin.brain.android.view.ViewFactory;
import com.belrolin.brain.model.game.RemoveRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.common.GameFragment;

public class RemoveFragment extends GameFragment {

    private RemoveRound removeRound;

    @Override
    public void setRound(Round round) {
        removeRound = (RemoveRound) round;
    }

    @Override
    public void updateQuestion() {
        questionText.setText(removeRound.getQuestion());
        AnimationHelper.animateText(rootView, getActivity(), questionText);
    }

    @Override
    public View createButton(int position, Object onTouchListener) {
        String letter = removeRound.getAnswer(position);
        // The letter fills both string arguments, so the button's value and its label are the
        // same; the listener must be a View.OnClickListener or the cast throws.
        return ViewFactory.createTextButton(getActivity(), letter, letter, (View.OnClickListener) onTouchListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_remove;
    }
}
