/*
 * Shows a dominant-color round as flip cards that go from each slot's color in the previous round
 * to its color in the current one, on a black background. setRound keeps the replaced round, so
 * createCard can read the old color at the same index. With no earlier round the starting color is
 * black. Pressing a card scales down every card in its group, and releasing it releases every card
 * in that group through the base class. Each card is laid out as a square.
 */
package com.belrolin.brain.ui.game.dominant;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.helper.ButtonStyler;
import com.belrolin.brain.android.helper.LayoutHelper;
import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.game.DominantRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.button.GameButton;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.brain.ui.touch.DragListener;
import com.belrolin.core.android.CardAnimator;

public class DominantFragment extends GameFragment {

    private DominantRound round;
    private DominantRound previousRound;

    @Override
    public void setRound(Round round) {
        // The old round is saved before it is replaced, so on the first call previousRound is
        // still null.
        previousRound = this.round;
        this.round = (DominantRound) round;
    }

    @Override
    public void bindViews(View rootView, LayoutInflater inflater, ViewGroup container) {
        questionText.setText(R.string.game_dominant_start);
        LayoutHelper.adjustTextSize(getActivity(), rootView, R.id.textQuestion);
        // The black background matches the black starting color that createCard uses when there is
        // no previous round.
        backgroundView.setBackgroundColor(Color.BLACK);
    }

    @Override
    public View createCard(int i, Object stuff) {
        String tag = round.getItemTag(i);

        int prevColor = Color.BLACK;
        if (previousRound != null) {
            // Parsing assumes the previous round has a valid color at index i.
            String strPrev = previousRound.getColor(i);
            prevColor = Color.parseColor(strPrev);
        }

        int nextColor = Color.parseColor(round.getColor(i));

        GameButton prevBtn = ViewFactory.createPlainButton(getActivity(), true);
        ButtonStyler.setColor(prevBtn, prevColor);

        GameButton nextBtn = ViewFactory.createPlainButton(getActivity(), true);
        ButtonStyler.setColor(nextBtn, nextColor);

        return new FlipCard(getActivity(), prevBtn, nextBtn, tag, (View.OnTouchListener) stuff);
    }

    @Override
    public Object createListener() {
        return new DragListener(this);
    }

    @Override
    public void onCardPressed(View card) {

        // Groups are looked up by the tag's string form, so every card needs a non-null tag and
        // the touched card's group must be non-null for equals to work.
        String touchedCardGroupName = round.getGroup(card.getTag().toString());
        for (View btn : cards) {
            String currentCardGroupName = round.getGroup(btn.getTag().toString());
            if (touchedCardGroupName.equals(currentCardGroupName)) {
                // Every card sharing the touched card's group, including the touched card itself,
                // is scaled by 0.5.
                CardAnimator.animateScale(btn, 0.5f);
            }
        }
        // The touched card's tag and the same 0.5 factor are then passed to animateAllExcept for
        // the full card list.
        CardAnimator.animateAllExcept(cards, card.getTag(), 0.5f);
    }

    @Override
    public void onCardReleased(View card) {
        String touchedCardGroupName = round.getGroup(card.getTag().toString());
        for (View btn : cards) {
            String currentCardGroupName = round.getGroup(btn.getTag().toString());
            if (touchedCardGroupName.equals(currentCardGroupName)) {
                // The base release runs once for each member of the touched card's group, so the
                // whole group is released together, including the touched card.
                super.onCardReleased(btn);
            }
        }
    }

    @Override
    public void layoutCard(View child, int i, int l, int t, int r, int b) {
        // The index is ignored, so every card gets the same square layout within its bounds.
        LayoutHelper.layoutSquare(child, 0, l, t, r, b);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_dominant;
    }
}
