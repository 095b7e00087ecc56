/*
 * Draws each data set as a line scaled to the view, filled down to the bottom when asked; axis
 * settings are kept but never drawn, unlike MPAndroidChart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Stand-in for MPAndroidChart's {@code LineChart} (com.github.PhilJay:MPAndroidChart), which is not
 * served here: a plain view that keeps its axes and draws its data sets as straight lines scaled to
 * the view (filled below when asked), with no axes, labels or legend. Only the members the app calls.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private LineData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    /**
     * The description is ignored here, unlike MPAndroidChart, which keeps it and draws its text on
     * the chart.
     */
    public void setDescription(Description description) {}
    public void setTouchEnabled(boolean enabled) { setClickable(enabled); }
    public void setData(LineData data) { this.data = data; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.dataSets) {
            for (Entry e : set.entries) {
                minX = Math.min(minX, e.x); maxX = Math.max(maxX, e.x);
                minY = Math.min(minY, e.y); maxY = Math.max(maxY, e.y);
            }
        }
        float stroke = 2 * getResources().getDisplayMetrics().density, w = getWidth() - 2 * stroke, h = getHeight() - 2 * stroke;
        float spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
        paint.setStrokeWidth(stroke);
        // Every set is drawn as straight segments with no circles or values, whatever its mode and
        // draw settings, unlike MPAndroidChart.
        for (LineDataSet set : data.dataSets) {
            if (set.entries.isEmpty()) continue;
            Path line = new Path();
            float firstX = 0, x = 0;
            for (Entry e : set.entries) {
                x = stroke + (e.x - minX) / spanX * w;
                float y = stroke + (maxY > minY ? (maxY - e.y) / spanY * h : h / 2);
                if (line.isEmpty()) line.moveTo(firstX = x, y); else line.lineTo(x, y);
            }
            if (set.drawFilled) {
                Path fill = new Path(line);
                fill.lineTo(x, getHeight());
                fill.lineTo(firstX, getHeight());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor);
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.color);
            canvas.drawPath(line, paint);
        }
    }
}
