/*
 * Lays out a fruit round as a grid of cells plus answer buttons. createQuestionView turns each
 * cell position into an SVG image or a text view, depending on what the round reports for that
 * position. createAnswerView makes one button per answer. setRound must be called first, since
 * both builders read the stored FruitRound.
 */
package com.belrolin.brain.ui.game.fruit;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.game.FruitRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.core.android.SvgImageView;

/**
 * Fruit game UI.
 */
public class FruitFragment extends GameFragment {

    private FruitRound fruitRound;

    @Override
    public void setRound(Round round) {
        fruitRound = (FruitRound)round;
    }

    @Override
    public View createQuestionView(int pos) {
        // getCell is called with true. Its result is passed to the SVG loader when isImage(pos)
        // holds, and is shown as text otherwise.
        String text = fruitRound.getCell(pos, true);
        if (fruitRound.isImage(pos)) {

            // icons
            SvgImageView image = ViewFactory.createImage(getActivity(), text);
            // Image cells get a fixed width of 90, while text cells keep the width ViewFactory
            // gives them.
            image.setWidth(90);
            return image;
        } else {

            // text fields
            TextView answer = ViewFactory.createTextView(getActivity());
            // Only a cell whose text is exactly "?" gets a bold typeface; every other text cell
            // keeps the default style.
            if (text.equals("?")) {
                answer.setTypeface(null, Typeface.BOLD);
            }
            answer.setText(text);
            return answer;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_fruit;
    }

    @Override
    public View createAnswerView(int pos, Object context) {
        String name = fruitRound.getAnswer(pos);
        // The answer name is passed twice to createAnswerButton, and the context must be a
        // View.OnClickListener or the cast fails.
        View answer = ViewFactory.createAnswerButton(getActivity(), name, name, (View.OnClickListener) context);
        return answer;
    }
}
