/*
 * Builds the views for one round of the unique game. setRound keeps the round as a UniqueRound,
 * initViews sets the question title, and createItemView turns each item position into a flip card
 * showing a shape. createItemView reads uniqueRound, so setRound has to run before any item view
 * is created.
 */
package com.belrolin.brain.ui.game.unique;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.util.LayoutHelper;
import com.belrolin.brain.android.util.ViewFactory;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.UniqueRound;
import com.belrolin.brain.ui.button.GameButton;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.core.android.shape.ShapeView;

import java.util.Map;

public class UniqueFragment extends GameFragment {

    private UniqueRound uniqueRound;

    @Override
    public void setRound(Round round) {
        // The cast throws ClassCastException if a round of any other type is passed in.
        uniqueRound = (UniqueRound) round;
    }

    @Override
    public void initViews(View rootView, LayoutInflater inflater, ViewGroup container) {
        titleView.setText(R.string.game_unique_start);
        LayoutHelper.initTitle(getActivity(), rootView, R.id.textQuestion);

    }

    @Override
    public View createItemView(int pos, Object listener) {

        String itemKey = uniqueRound.getItemKey(pos);
        // Shape type and vertex count come from these parameters. A missing "vertices" entry makes
        // the parseInt below throw.
        Map<String, String> itemParams = uniqueRound.getItemParams(itemKey);

        // the item key carries a numeric value after its first character
        int rotation = Integer.parseInt(itemKey.substring(1));
        // For example, key "x45" gives substring "45" and a rotation of 45; a key with no digits
        // after its first character throws NumberFormatException.
        GameButton button = ViewFactory.createButton(getActivity(), true);

        ShapeView shapeView = (ShapeView) getActivity().getLayoutInflater().inflate(R.layout.ui_button_shape, null);
        // Every item uses the round's colour, so items differ only in type, vertex count and
        // rotation.
        shapeView.getShape()
                .setType(itemParams.get("type"))
                .setVertices(Integer.parseInt(itemParams.get("vertices")))
                .setColor(Color.parseColor(uniqueRound.getColor()))
                .setRotation(rotation)
                .setAlpha(0.7f)
                .setStrokeWidth(3).setStrokeColor(Color.BLACK)
                .setCornerRadius(6.0f);
        // The listener arrives as Object and is cast here, so callers must pass a
        // View.OnClickListener.
        return new FlipCard(getActivity(), button, shapeView, itemKey, (View.OnClickListener) listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_unique;
    }
}
