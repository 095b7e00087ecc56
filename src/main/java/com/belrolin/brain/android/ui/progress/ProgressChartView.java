/*
 * Draws a smoothed line chart from ChartData. It has three dashed horizontal grid lines with y
 * labels on the left, a solid baseline with x tick labels below, a gradient-filled area under the
 * curve and a ring marker on the last point. setData stores the data and measures the y labels,
 * and the widest one sets the plot's left edge. onSizeChanged rebuilds the fill gradient for the
 * plot's vertical span. onDraw computes the same plot rectangle and maps data values into it. The
 * gradient endpoints must stay equal to onDraw's top and bottom margins for the fill to fade
 * exactly across the plot.
 */
package com.belrolin.brain.android.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.belrolin.brain.android.R;

import unnamed.ChartData;
import unnamed.Formats;
import unnamed.m44;
import unnamed.ov;
import unnamed.q53;
import unnamed.ye2;

public class ProgressChartView extends View {

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markerOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markerInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path linePath = new Path();
    public final Path fillPath = new Path();
    /**
     * Pixel height of the digit 0 at the label size, used both to center y labels on grid lines
     * and to reserve space for x labels.
     */
    public final float labelHeight;
    public ChartData data;
    /**
     * Widest of the three y labels; set by setData and read by onDraw for the left margin.
     */
    public float labelWidth;

    public ProgressChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int lineColor = m44.A(getContext(), q53.D(this, 2130968867));
        int gridColor = m44.A(getContext(), q53.D(this, 2130968866));
        int labelColor = m44.A(getContext(), q53.D(this, 2130968860));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(3));
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(lineColor);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(gridColor);
        // Dashes of 2dp drawn, then 2dp skipped.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dpToPx(2), dpToPx(2)}, 0));
        axisPaint.setStrokeWidth(1);
        axisPaint.setColor(gridColor);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(getResources().getDimension(R.dimen.text_size_value));
        labelPaint.setTypeface(ye2.a(context, 400));

        markerOuterPaint.setColor(lineColor);
        markerInnerPaint.setColor(m44.A(getContext(), q53.D(this, R.attr.colorSurface)));

        Rect rect = new Rect();
        labelPaint.getTextBounds("0", 0, 1, rect);
        labelHeight = rect.height();
    }

    public final float dpToPx(float value) {
        // Scales by display density: 3dp at density 2.75 is 8.25px.
        return value * getResources().getDisplayMetrics().density;
    }

    public final void setData(final ChartData data) {
        this.data = data;
        labelWidth = 0;
        String[] yLabels = data.yLabels;
        // Exactly three y labels are read, one for each grid line drawn in onDraw.
        for (int i = 0; i < 3; i++) {
            labelWidth = Math.max(labelWidth, labelPaint.measureText(yLabels[i]));
        }
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int lineColor = linePaint.getColor();
        // Spans the plot's vertical extent as onDraw computes it, from 15dp below the top down to
        // the baseline above the x labels. CLAMP holds the end colors beyond that span. Both
        // colors are derived from the line color through ov.e.
        Shader shader = new LinearGradient(
                0,
                dpToPx(15),
                0,
                getHeight() - dpToPx(4) - labelHeight - dpToPx(5),
                ov.e(lineColor, (int) (255 * 0.35f)), ov.e(lineColor, 0),
                Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setData has run.
        if (data == null) {
            return;
        }
        float[] xValues = data.xValues;
        float[] yValues = data.yValues;
        String[] yLabels = data.yLabels;
        float startValue = data.minValue;

        float paddingTop = dpToPx(15);
        float paddingRight = dpToPx(15);
        float paddingBottom = dpToPx(4);

        // The left margin holds 4dp, the widest y label and two 5dp gaps; labels end 5dp before
        // the plot.
        float left = dpToPx(4) + labelWidth + dpToPx(5) * 2;
        float top = paddingTop;
        // The bottom margin leaves room for one line of x labels, 5dp above them and 4dp under
        // them.
        float bottom = getHeight() - paddingBottom - labelHeight - dpToPx(5);
        float right = getWidth() - paddingRight;

        float chartWidth = right - left;
        float chartHeight = bottom - top;

        float firstX = xValues[0];
        // Maps xValues[0] to left and the last x value to right; scaleY maps minValue to bottom
        // and maxValue to top.
        float scaleX = chartWidth / (xValues[xValues.length - 1] - firstX);
        float scaleY = chartHeight / (data.maxValue - startValue);

        {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            int segments = 2;
            for (int i = 0; i <= segments; i++) {
                float y = bottom - i * chartHeight / segments;
                canvas.drawLine(left, y, right, y, gridPaint);
                // Adding half the digit height centers the label's digits on the line.
                canvas.drawText(yLabels[i], left - dpToPx(5), y + labelHeight / 2, labelPaint);
            }
            canvas.drawLine(left, bottom, right, bottom, axisPaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            for (int xValue : data.xTicks) {
                String label = Formats.formatNumber(xValue);
                float x = left + (xValue - firstX) * scaleX;
                // Clamps the label center so the text starts no further left than the plot's left
                // edge and ends no further right than the view. A 20px label at x equal to left is
                // drawn centered at left + 10.
                float labelCenterX = Math.max(left + labelPaint.measureText(label) / 2, Math.min(getWidth() - labelPaint.measureText(label) / 2, x));
                canvas.drawText(label, labelCenterX, bottom + dpToPx(5) + labelHeight, labelPaint);
            }
        }

        {
            linePath.reset();
            // Screen y grows downward, so larger values are subtracted further from bottom.
            float lastY = bottom - (yValues[0] - startValue) * scaleY;
            linePath.moveTo(left, lastY);
            float lastX = left;

            for (int i = 1; i < xValues.length; i++) {
                float x = left + (xValues[i] - firstX) * scaleX;
                float y = bottom - (yValues[i] - startValue) * scaleY;
                // Both control points sit at the midway x, one with the previous y and one with
                // the new y. The curve therefore leaves and enters each point horizontally and
                // never overshoots between two points: from (0, 100) to (40, 60) the controls are
                // (20, 100) and (20, 60).
                float controlX = (lastX + x) / 2f;
                linePath.cubicTo(controlX, lastY, controlX, y, x, y);
                lastY = y;
                lastX = x;
            }
            // The fill copies the curve and closes it down to the baseline and back to the left
            // edge.
            fillPath.set(linePath);
            fillPath.lineTo(lastX, bottom);
            fillPath.lineTo(left, bottom);
            fillPath.close();
            // The fill is drawn first so the line lies over it.
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(linePath, linePaint);
            canvas.drawCircle(lastX, lastY, dpToPx(5), markerOuterPaint);
            // A smaller circle drawn over the outer one turns the marker into a ring.
            canvas.drawCircle(lastX, lastY, dpToPx(5 / 2f), markerInnerPaint);
        }
    }
}
