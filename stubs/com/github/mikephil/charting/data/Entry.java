package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's {@code Entry} (see charts.LineChart): one point. */
public class Entry {
    public final float x, y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
