/*
 * Shows a heaviest round as a balance-scale drawing plus answer cards. The HeaviestView found in
 * initViews draws the scales and is refreshed after each startRound. createAnswerView turns every
 * answer into a FlipCard with a colored front button. It casts the context it receives to
 * View.OnTouchListener, while createAnswerListener supplies a DragListener built on this fragment.
 */
package com.belrolin.brain.ui.game.heaviest;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.helper.ButtonStyler;
import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.game.HeaviestRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.button.GameButton;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.brain.ui.drag.DragListener;

/**
 * Heaviest game UI.
 */
public class HeaviestFragment extends GameFragment {

    private HeaviestRound heaviestRound;
    private HeaviestView scaleView;

    @Override
    public void setRound(Round round) {
        heaviestRound = (HeaviestRound)round;
    }


    @Override
    public void startRound(View view) {
        super.startRound(view);
        // refresh re-reads the game's current round and invalidates the view, so the scales redraw
        // for whatever round super.startRound left current.
        scaleView.refresh();
    }

    @Override
    public void initViews(View view, LayoutInflater inflater, ViewGroup container) {
        // The layout must contain a HeaviestView with id heaviestView, or scaleView stays null and
        // startRound fails.
        scaleView = (HeaviestView) view.findViewById(R.id.heaviestView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_heaviest;
    }

    @Override
    public View createAnswerView(int pos, Object context) {
        String text = heaviestRound.getAnswer(pos);
        String color = heaviestRound.getColor(pos);

        final GameButton backButton = ViewFactory.createGameButton(getActivity(), true);
        final GameButton frontButton = ViewFactory.createGameButton(getActivity(), true);

        frontButton.setText(text);
        // getColor must return a string that Color.parseColor accepts, such as "#f44336", or
        // parseColor throws IllegalArgumentException.
        ButtonStyler.setColor(frontButton, Color.parseColor(color));
        // Only the front button gets text and color; the back button stays blank.
        return new FlipCard(getActivity(), backButton, frontButton, text, (View.OnTouchListener) context);

    }

    @Override
    public Object createAnswerListener() {
        return new DragListener(this);
    }
}
