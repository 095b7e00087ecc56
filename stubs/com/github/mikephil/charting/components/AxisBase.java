/*
 * Axis settings are only stored, and this package's LineChart never reads them to draw an axis.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Stand-in for MPAndroidChart's {@code AxisBase} (see charts.LineChart): keeps the settings it is given. */
public class AxisBase {
    public boolean enabled = true, drawAxisLine = true;
    public ValueFormatter valueFormatter;
    public DashPathEffect gridDashPathEffect;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setDrawAxisLine(boolean draw) { this.drawAxisLine = draw; }
    public void setValueFormatter(ValueFormatter formatter) { this.valueFormatter = formatter; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }
}
