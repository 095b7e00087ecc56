/*
 * Renders an equation round as text with one answer button per position. setRound stores the
 * incoming round cast to EquationRound. showRound writes that round's question into questionText
 * and animates it, and createAnswerView reads the same stored round. setRound must therefore run
 * before either of the other two methods.
 */
package com.belrolin.brain.ui.game.equation;

import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.helper.AnimationHelper;
import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.game.EquationRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.common.GameFragment;

/**
 * Equation game UI.
 */
public class EquationFragment extends GameFragment {

    private EquationRound question;

    @Override
    public void setRound(Round round) {
        question = (EquationRound)round;
    }

    @Override
    public void showRound() {
        String text = question.getQuestion();
        questionText.setText(text);
        AnimationHelper.animateQuestion(game, getActivity(), questionText);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_text_question;
    }

    @Override
    public View createAnswerView(int pos, Object context) {
        String answer = question.getAnswer(pos);
        // The answer string is passed twice to createAnswerButton. The context must be a
        // View.OnClickListener, or the cast throws ClassCastException.
        View view = ViewFactory.createAnswerButton(getActivity(), answer, answer, (View.OnClickListener) context);
        return view;
    }
}
