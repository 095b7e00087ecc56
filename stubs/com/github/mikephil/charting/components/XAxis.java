package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's {@code XAxis} (see charts.LineChart). */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) { this.position = position; }
}
