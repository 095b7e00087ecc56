package com.belrolin.brain.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Extends {@link LineChart} to have a fixed height which depends on the width.
 */
public class ConstraintLineChart extends LineChart {
    public ConstraintLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first, and then its measured height is replaced; the incoming height spec is
        // ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Integer division truncates. For example, 300 px wide gives 200 px high, and 100 px wide
        // gives 66 px high.
        int height = 2 * width / 3;

        setMeasuredDimension(width, height);
    }
}
