/*
 * Keeps a set's points and look settings; the label is dropped, unlike MPAndroidChart, which keeps
 * it.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart's {@code LineDataSet} (see charts.LineChart): points and their look. */
public class LineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    public final List<Entry> entries;
    public Mode mode = Mode.LINEAR;
    public int color, fillColor;
    public boolean drawValues = true, drawCircles = true, drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setMode(Mode mode) { this.mode = mode; }
    public void setColor(int color) { this.color = color; }
    public void setFillColor(int color) { this.fillColor = color; }
    public void setDrawValues(boolean draw) { this.drawValues = draw; }
    public void setDrawCircles(boolean draw) { this.drawCircles = draw; }
    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }
}
