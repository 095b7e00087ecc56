/*
 * Draws a pyramid's blocks as stacked bars, one row per block from the bottom up. Each bar's
 * offset and width are given in column units by the PyramidMeta. Each bar is filled in its own
 * colour and then outlined in black with a 2dp stroke.
 */
package h3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.View;

import com.belrolin.brain.model.game.PyramidMeta;
import com.belrolin.brain.model.game.PyramidRound;

import androidx.fragment.app.FragmentActivity;
import app.ui.ViewUtils;

public final class PyramidBarChart extends View {
    /**
     * Both paints are static and shared by every instance. Each constructor reconfigures them, and
     * the colour of fillPaint is changed per block while drawing.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public final PyramidMeta pyramid;

    public PyramidBarChart(FragmentActivity activityHost, PyramidMeta pyramidMeta) {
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
        int height = getHeight();
        int margin = ViewUtils.dpToPx(2);
        for (int i = 0; i < this.pyramid.blocks.size(); i++) {
            PyramidMeta pyramid = this.pyramid;
            int doubleMargin = margin * 2;
            int innerHeight = height - doubleMargin;
            PyramidRound round = pyramid.round;
            // With width 300, height 90, a 2 px margin, 8 columns and 4 rows, the column unit f is
            // 296 / 8 = 37 and the row unit f2 is 86 / 4 = 21.5.
            float f = (float) (width - doubleMargin) / round.columns;
            float f2 = (float) innerHeight / round.rows;
            float blockWidth = pyramid.getBlockWidth(i) * f;
            float left = margin + pyramid.getBlockOffset(i) * f;
            // Blocks are stacked bottom-up, one row per block
            float top = innerHeight + margin - (i + 1) * f2;
            // Block 0 spans from 88 - 21.5 = 66.5 down to 88, and each later block sits one row
            // unit higher.
            float[] rect = {left, top, blockWidth + left, f2 + top};
            fillPaint.setColor(Color.parseColor(pyramid.getBlockColor(i)));
            canvas.drawRect(rect[0], rect[1], rect[2], rect[3], fillPaint);
            // The stroke is drawn after the fill so the outline stays visible.
            canvas.drawRect(rect[0], rect[1], rect[2], rect[3], strokePaint);
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // Height is 30% of the width offered by the parent, rounded, and the height spec is
        // ignored.
        int size = View.MeasureSpec.getSize(i);
        setMeasuredDimension(size, Math.round(size * 0.3f));
    }
}
