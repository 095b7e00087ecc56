/*
 * Builds a SuperimposeRound screen from shape descriptions. Each preview slot becomes either a
 * shape flip card or a plain label, and each answer becomes a flip card whose front draws several
 * shapes together. createShape turns one description string into a ShapeBuilder, and an answer
 * holds several such strings separated by "|". layoutView passes a group of 3 for shape previews
 * and 1 for label previews, and answer cards react to touch through the DragListener from
 * createTouchListener.
 */
package com.belrolin.brain.ui.game.superimpose;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.util.MapParser;
import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.view.LayoutHelper;
import com.belrolin.brain.android.view.ViewFactory;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.SuperimposeRound;
import com.belrolin.brain.ui.button.ShapeGroupView;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.brain.ui.touch.DragListener;
import com.belrolin.core.android.shape.ShapeBuilder;
import com.belrolin.core.android.shape.ShapeView;
import com.belrolin.core.util.VertexParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SuperimposeFragment extends GameFragment {

    private SuperimposeRound superimposeRound;

    @Override
    public void setRound(Round round) {
        superimposeRound = (SuperimposeRound) round;
    }

    @Override
    public View createPreview(int i) {
        String text = superimposeRound.getPreview(i);
        // isShape picks the kind of preview, so the same index must give the same answer in
        // layoutView.
        if (superimposeRound.isShape(i)) {
            Button back = ViewFactory.createBlankButton(getActivity());
            // A shape preview's back is black or transparent depending on
            // GameMeta.useBlackBackground, whereas answer cards always use a black back.
            if (GameMeta.useBlackBackground(rootView)) {
                back.setBackgroundColor(Color.BLACK);
            } else {
                back.setBackgroundColor(Color.TRANSPARENT);
            }
            ShapeView shapeView = new ShapeView(getActivity(), createShape(text));

            // Preview cards get no value or touch listener, unlike the answer cards built in
            // createButton.
            return new FlipCard(getActivity(), back, shapeView);
        } else {
            return ViewFactory.createLabel(getActivity(), text);
        }
    }

    @Override
    public void layoutView(View view, int i, int l, int t, int r, int b) {
        // For example, index i of a shape preview gives group 3, and a label preview gives 1.
        int group = superimposeRound.isShape(i) ? 3 : 1;
        LayoutHelper.layoutShape(view, group, l, t, r, b);
    }

    @Override
    public View createButton(int position, Object onTouchListener) {
        String text = superimposeRound.getAnswer(position);
        String shapes = superimposeRound.getShapes(position);

        // split takes a regex, so the pipe is escaped; "a|b" gives two descriptions and a string
        // with no pipe gives one, while trailing empty pieces are dropped.
        String[] shapeList = shapes.split("\\|");

        List<ShapeBuilder> shapeBuilders = new ArrayList<ShapeBuilder>();
        for (String shapeText : shapeList) {
            shapeBuilders.add(createShape(shapeText));
        }

        final Button back = ViewFactory.createGameButton(getActivity(), true);
        // The black back is what shows until the card flips to its shape group.
        back.setBackgroundColor(Color.BLACK);

        ShapeGroupView front = new ShapeGroupView(getActivity());
        front.setShapes(shapeBuilders);
        // The answer text is the card's value, and the listener must be a View.OnTouchListener or
        // the cast throws.
        return new FlipCard(getActivity(), back, front, text, (View.OnTouchListener) onTouchListener);
    }

    @Override
    public Object createTouchListener() {
        return new DragListener(this);
    }

    private ShapeBuilder createShape(String text) {
        // Each description is parsed into key-value pairs before any ShapeBuilder setter runs.
        Map<String, String> map = MapParser.parse(text);
        ShapeBuilder shape = new ShapeBuilder();
        // The description must supply type, angle, vertices and color; a missing or non-integer
        // angle makes Integer.parseInt throw, and a missing or unreadable color makes
        // Color.parseColor throw. Alpha 0.95, a black border, border style 3 and width 6 are the
        // same for every shape.
        shape.setType(map.get("type")).setAngle(Integer.parseInt(map.get("angle"))).setVertices(VertexParser.parseVertices(map.get("vertices"), 0)).setColor(Color.parseColor(map.get("color"))).setAlpha(0.95f).setBorderColor(Color.BLACK).setBorderStyle(3).setBorderWidth(6.0f);
        return shape;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_superimpose;
    }
}
