package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart description.
 */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
