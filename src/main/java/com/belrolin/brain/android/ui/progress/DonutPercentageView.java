/*
 * Draws a percentage as a ring: a progress arc clockwise from the top, a track arc for the
 * remainder, and the percent label centered inside. The label is shrunk to fit the ring's inner
 * width. setPercentage clamps the value, rebuilds the label and requests a redraw.
 */
package com.belrolin.brain.android.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutPercentageView extends View {

    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final RectF arcBounds = new RectF();

    public String label = "";
    public int percentage;
    public float textSize;

    public DonutPercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float halfStrokeWidth = progressPaint.getStrokeWidth();
        float right = getWidth() - halfStrokeWidth;
        float bottom = getHeight() - halfStrokeWidth;
        // Arc bounds are inset by the progress paint's stroke width on every side.
        arcBounds.set(halfStrokeWidth, halfStrokeWidth, right, bottom);

        float progressSweep = percentage * 360f / 100f;
        // 270 degrees is twelve o'clock; 25 percent sweeps 90 degrees to three o'clock, and the
        // track then starts at 360 and sweeps the remaining 270.
        canvas.drawArc(arcBounds, 270f, progressSweep, false, progressPaint);

        float trackSweep = 360f - progressSweep;
        canvas.drawArc(arcBounds, 270f + progressSweep, trackSweep, false, trackPaint);

        float maxWidth = arcBounds.width() - progressPaint.getStrokeWidth();
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(label);
        if (textWidth > maxWidth) {
            // Scales the size by the overflow ratio, since text width grows in proportion to text
            // size.
            float ratio = maxWidth / textWidth;
            textPaint.setTextSize(textSize * ratio);
            textWidth = textPaint.measureText(label);
        }

        float x = (getWidth() - textWidth) / 2f;
        // ascent is negative, so subtracting ascent and descent from the height centers the glyph
        // box vertically, with the baseline below the middle.
        float y = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2f;

        canvas.drawText(label, x, y, textPaint);
    }

    public void setPercentage(int percentage) {
        // Clamped to 0..100, so 130 draws a full ring labeled 100%.
        this.percentage = Math.max(0, Math.min(100, percentage));
        label = this.percentage + "%";
        invalidate();
    }
}
