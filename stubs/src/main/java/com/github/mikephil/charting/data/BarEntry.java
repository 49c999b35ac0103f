package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarEntry: one value of a bar chart.
 */
public class BarEntry extends Entry {

    public BarEntry(float y) {
        super(y);
    }
}
