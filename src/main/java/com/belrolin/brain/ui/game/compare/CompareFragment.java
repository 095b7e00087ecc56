/*
 * Shows a compare round as the round's question text above one card per item, each card showing
 * its own tag. It uses the shared text-question layout.
 */
package com.belrolin.brain.ui.game.compare;

import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.helper.AnimationHelper;
import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.game.CompareRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.common.GameFragment;

public class CompareFragment extends GameFragment {

    private CompareRound round;

    @Override
    public void setRound(Round round) {
        this.round = (CompareRound) round;
    }

    @Override
    public void updateHeader() {
        // The question is reset and animated on every header update, so a changed question is
        // shown as soon as the header is refreshed.
        questionText.setText(round.getQuestion());
        AnimationHelper.animateValue(theme, getActivity(), questionText);
    }

    @Override
    public View createCard(int i, Object stuff) {
        String number = round.getItemTag(i);
        // The item tag is both the card's identifier and the text it shows.
        return ViewFactory.createCardButton(getActivity(), number, number, (View.OnClickListener) stuff);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_text_question;
    }
}
