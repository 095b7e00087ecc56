/*
 * Presents a RightRound question as animated text with two text buttons. Position 0 builds the
 * wrong button and any other position builds the right button. The fixed strings "wrong" and
 * "right" are the values the buttons carry, while their visible labels are looked up by key
 * through the logger field.
 */
package com.belrolin.brain.ui.game.right;

import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.util.Strings;
import com.belrolin.brain.android.RightScreen;
import com.belrolin.brain.android.view.AnimationHelper;
import com.belrolin.brain.android.view.ViewFactory;
import com.belrolin.brain.model.game.RightRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.core.util.LoggerFactory;

public class RightFragment extends GameFragment {

    /**
     * Supplies the button labels through get with a string key; it is obtained from LoggerFactory
     * for the RightScreen class and shared by all instances.
     */
    private static final Strings logger = LoggerFactory.getLogger(RightScreen.class);

    private RightRound rightRound;

    @Override
    public void setRound(Round round) {
        this.rightRound = (RightRound) round;
    }

    @Override
    public void updateQuestion() {
        questionText.setText(rightRound.getQuestion());
        AnimationHelper.animateText(rootView, getActivity(), questionText);
    }

    @Override
    public View createButton(int position, Object listener) {
        // Every position other than 0, including negatives or values above 1, yields the right
        // button.
        if (position == 0) {
            return ViewFactory.createTextButton(getActivity(), "wrong", logger.get("game_right_button_wrong"), (View.OnClickListener) listener);
        } else {
            return ViewFactory.createTextButton(getActivity(), "right", logger.get("game_right_button_right"), (View.OnClickListener) listener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_text_question;
    }
}
