/*
 * Shows a change-making round: two money amounts in the header, a coin card for each item, and the
 * round's history as the playing state. bindViews keeps references to three text views, which
 * updateHeader and updatePlayingState then write to, so it must run before either. A wrong answer
 * shows the instruction string as a short centered toast, and starting a round plays the start
 * feedback.
 */
package com.belrolin.brain.ui.game.change;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FeedbackPlayer;
import com.belrolin.brain.android.helper.AnimationHelper;
import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.game.ChangeRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.common.GameFragment;

public class ChangeFragment extends GameFragment {

    private ChangeRound round;

    private TextView totalText;

    private TextView cashText;

    private TextView stateText;

    @Override
    public void setRound(Round round) {
        this.round = (ChangeRound) round;
    }

    @Override
    public void bindViews(View rootView, LayoutInflater inflater, ViewGroup container) {
        totalText = (TextView) rootView.findViewById(R.id.textTotal);
        cashText = (TextView) rootView.findViewById(R.id.textCash);
        stateText = (TextView) rootView.findViewById(R.id.textPlayingState);
    }

    @Override
    public void updateHeader() {
        // Both amounts come from the round in cents and are turned into display text by its
        // formatMoney; totalText gets the paid amount and cashText the price.
        String total = round.formatMoney(round.getPaidCents());
        String cash = round.formatMoney(round.getPriceCents());

        totalText.setText(total);
        cashText.setText(cash);

        // Each value is animated after its text is set, so the animation runs on the new amount.
        AnimationHelper.animateValue(theme, getActivity(), totalText);
        AnimationHelper.animateValue(theme, getActivity(), cashText);
    }

    @Override
    public View createCard(int i, Object stuff) {

        String tag = round.getItemTag(i);
        // The item's tag identifies the card, while the coin symbol is passed as its image.
        String image = round.getCoinSymbol(i);

        return ViewFactory.createCardButton(getActivity(), tag, image, (View.OnClickListener) stuff);
    }

    @Override
    public void onWrongAnswer(View view) {
        Toast toast = Toast.makeText(getActivity(), R.string.game_change_instructions, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero x and y offsets puts the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void startRound() {
        FeedbackPlayer.playRoundStart();
    }

    @Override
    public void updatePlayingState() {
        // Each call replaces the state text with the round's whole history and then animates it.
        stateText.setText(round.getHistory());
        AnimationHelper.animateState(getActivity(), stateText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_change;
    }
}
