package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's {@code YAxis} (see charts.LineChart). */
public class YAxis extends AxisBase {
}
