package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart {@code Description} (see charts.LineChart): no members are called. */
public class Description {
}
