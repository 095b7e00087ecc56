/*
 * A button that draws one fixed white shape at 80% scale over a background whose border and fill
 * take the "right_answer_background" colour from ColorPalette. The renderer is built once without
 * a canvas and is given the current canvas on each draw.
 */
package h3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ch.belrolin.brain.android.R;

import com.belrolin.core.android.AspectRatioButton;

import app.flip.CardUtils;
import app.game.ColorPalette;
import app.ui.ViewUtils;
import app.shapes.ShapeRenderer;
import app.model.ButtonSpec;

public final class RightAnswerButton extends AspectRatioButton {
    public final ShapeRenderer renderer;

    public RightAnswerButton(Context context) {
        super(context);
        ButtonSpec buttonSpec = new ButtonSpec();
        buttonSpec.shape = 4;
        buttonSpec.color = "#FFFFFF";
        buttonSpec.scale = 0.8f;
        buttonSpec.borderRadius = 3;
        this.renderer = new ShapeRenderer(buttonSpec);
        // Removes the state-driven elevation animation that buttons run on press.
        setStateListAnimator(null);
        int parseColor = Color.parseColor(ColorPalette.getColor("right_answer_background"));
        // The same colour is passed for both colour arguments, and the border width comes from the
        // button border dimension.
        CardUtils.styleBorder(this, parseColor, parseColor, ViewUtils.resourceDimenToPx(R.dimen.button_border_width));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        ShapeRenderer shapeRenderer = this.renderer;
        // The canvas is reassigned on every draw, and updateGeometry runs before draw each time.
        shapeRenderer.canvas = canvas;
        shapeRenderer.updateGeometry();
        shapeRenderer.draw();
    }
}
