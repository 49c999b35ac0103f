package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's PieEntry: the value and label of one slice.
 */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
