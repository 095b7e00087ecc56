/*
 * Sets up a SolitudeRound screen whose answers are card buttons, each with a title and a text for
 * its position. It overrides onViewReady rather than updateQuestion, setting the question from a
 * fixed string resource and then aligning the question text view. setRound must run before
 * createButton, which reads the cast round.
 */
package com.belrolin.brain.ui.game.solitude;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.view.LayoutHelper;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.SolitudeRound;
import com.belrolin.brain.ui.button.CardButton;
import com.belrolin.brain.ui.common.GameFragment;

public class SolitudeFragment extends GameFragment {

    private SolitudeRound solitudeRound;

    @Override
    public void setRound(Round round) {
        solitudeRound = (SolitudeRound) round;
    }

    @Override
    public void onViewReady(View rootView, LayoutInflater inflater, ViewGroup container) {
        questionText.setText(R.string.game_solitude_start);
        LayoutHelper.alignText(getActivity(), rootView, R.id.textQuestion);
    }

    @Override
    public View createButton(int position, Object onTouchListener) {
        String title = solitudeRound.getAnswer(position);
        String text = solitudeRound.getText(position);
        // The round's answer becomes the title and getText the text; note that CardButton takes
        // the text before the title.
        return new CardButton(getActivity(), text, title, (View.OnClickListener) onTouchListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_solitude;
    }
}
