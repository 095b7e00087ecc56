/*
 * LineChart whose height always follows its measured width at a 3:2 ratio, using integer
 * arithmetic: a 300 px width gives 200 px, and 301 px also gives 200 px.
 */
package com.belrolin.brain.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

public class ConstraintLineChart extends LineChart {
    public ConstraintLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        int lw = this.getMeasuredWidth();
        this.setMeasuredDimension(lw, lw * 2 / 3);
    }
}
