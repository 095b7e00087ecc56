/*
 * Shows a diff round as image cards with tap-based touch handling. The header and clickability
 * depend on whether the round is on its first step: cards cannot be clicked then, and visible
 * cards become clickable afterwards. Slots that the round marks as not visible keep a card whose
 * front is not drawn and which cannot be clicked. Selected tags are highlighted when their card is
 * built, and a click highlights the card it hits.
 */
package com.belrolin.brain.ui.game.diff;

import android.view.MotionEvent;
import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.helper.ButtonStyler;
import com.belrolin.brain.model.game.DiffRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.button.CardButton;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.core.android.SvgButton;

public class DiffFragment extends GameFragment {

    private DiffRound round;

    @Override
    public void setRound(Round round) {
        this.round = (DiffRound) round;
    }

    @Override
    public boolean handleTouch(MotionEvent ev) {
        return handleTapTouch(ev);
    }

    @Override
    public void updateHeader() {
        if (round.getState().isFirstStep()) {
            headerText.setText(R.string.game_diff_start);
        } else {
            headerText.setText(R.string.game_diff_end);
        }
    }

    @Override
    public View createCard(int i, Object stuff) {
        String tag = round.getItemTag(i);
        String image = round.getImage(tag);
        // During the first step no card accepts clicks.
        boolean clickable = !round.getState().isFirstStep();

        // A hidden slot takes the image of tag "1" instead of its own tag's image.
        String background = round.isVisible(i) ? image : round.getImage("1");

        FlipCard btn = new CardButton(getActivity(), background, tag, (View.OnClickListener) stuff);
        if (round.isSelected(tag)) {
            ButtonStyler.highlight(theme, btn, true, false);
        }

        if (!round.isVisible(i)) {
            // hide the button
            SvgButton front = (SvgButton) btn.getFront();
            front.setDraw(false);
            // A hidden card is never clickable, whatever the step.
            btn.setClickable(false);
        } else {
            btn.setClickable(clickable);
        }

        return btn;
    }

    @Override
    public void onCardClick(View card) {
        ButtonStyler.highlight(theme, card, true, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_diff;
    }
}
