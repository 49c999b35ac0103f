package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart legend.
 */
public class Legend {

    /**
     * Both flags are only stored and never read here, whereas MPAndroidChart uses them to hide the
     * drawn legend or wrap its entries.
     */
    private boolean enabled = true;
    private boolean wordWrap;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrap = enabled;
    }
}
