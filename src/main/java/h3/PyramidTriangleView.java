/*
 * Draws a pyramid's blocks as squares inside a square view. Each block's offset and width, in
 * column units, give its left edge and side length. Blocks are painted in list order, so later
 * ones cover earlier ones, each filled and then outlined in black.
 */
package h3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.game.PyramidMeta;

import androidx.fragment.app.FragmentActivity;
import app.ui.ViewUtils;

public final class PyramidTriangleView extends View {
    /**
     * Static paints shared by every instance and reset by each constructor.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public final PyramidMeta pyramid;

    public PyramidTriangleView(FragmentActivity activityHost, PyramidMeta pyramidMeta) {
        super(activityHost);
        this.pyramid = pyramidMeta;
        CornerPathEffect cornerPathEffect = new CornerPathEffect(ViewUtils.dpToPx(3));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setPathEffect(cornerPathEffect);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(-16777216);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(ViewUtils.dpToPx(2));
        strokePaint.setPathEffect(cornerPathEffect);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int resourceDimenToPx = ViewUtils.resourceDimenToPx(R.dimen.button_border_width);
        // The inset keeps squares inside the button border width plus 1dp on each side.
        int inset = ViewUtils.dpToPx(1) + resourceDimenToPx;
        for (int i = 0; i < this.pyramid.blocks.size(); i++) {
            PyramidMeta pyramid = this.pyramid;
            // With width 300, inset 5 and 10 columns, f is 29. A block of width 6 at offset 2 has
            // left 2 * 29 + 5 = 63, top (10 - 6) / 2 * 29 + 5 = 63 and side 174.
            float f = (float) (width - inset * 2) / pyramid.round.columns;
            float f2 = inset;
            float left = pyramid.getBlockOffset(i) * f + f2;
            // Each block is a square, centred vertically within the base width
            float top = (pyramid.round.columns - pyramid.getBlockWidth(i)) / 2 * f + f2;
            float[] fArr = {left, top, pyramid.getBlockWidth(i) * f + left, pyramid.getBlockWidth(i) * f + top};
            fillPaint.setColor(Color.parseColor(pyramid.getBlockColor(i)));
            // For index 0 the rectangle and colour are computed, but only blocks from index 1 on
            // are painted.
            if (i > 0) {
                canvas.drawRect(fArr[0], fArr[1], fArr[2], fArr[3], fillPaint);
                canvas.drawRect(fArr[0], fArr[1], fArr[2], fArr[3], strokePaint);
            }
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // The view is square: its height equals the width offered by the parent.
        int size = View.MeasureSpec.getSize(i);
        setMeasuredDimension(size, size);
    }
}
