/*
 * Shows a clock round as text labels plus clickable cards, with each label placed in one of two
 * columns. The round decides each label's text and column, and each card's tag. Each card's tag
 * serves both as its identifier and as its content.
 */
package com.belrolin.brain.ui.game.clock;

import android.view.View;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.helper.LayoutHelper;
import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.game.ClockRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.common.GameFragment;

public class ClockFragment extends GameFragment {

    private ClockRound round;

    @Override
    public void setRound(Round round) {
        this.round = (ClockRound) round;
    }

    @Override
    public View createTextView(int i) {
        String text = round.getLabel(i);
        TextView textView = ViewFactory.createLabel(getActivity());
        textView.setText(text);
        return textView;
    }

    @Override
    public void layoutChild(View child, int i, int l, int t, int r, int b) {
        // When isSecondColumn(i) is true the label goes to column 2; otherwise it goes to column
        // 1.
        int layoutColumn = round.isSecondColumn(i) ? 2 : 1;
        LayoutHelper.layoutColumn(child, layoutColumn, l, t, r, b);
    }

    @Override
    public View createCard(int i,Object stuff) {
        String tag = round.getItemTag(i);
        // The tag is passed twice, once as the card's identifier and once as what it shows.
        return ViewFactory.createCardButton(getActivity(), tag, tag , (View.OnClickListener) stuff);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_clock;
    }
}
