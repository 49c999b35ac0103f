package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's ChartAnimator: this stand-in draws the chart whole at once.
 */
public class ChartAnimator {
}
