package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler: the chart's drawing area, which this stand-in
 * takes from the view's own size.
 */
public class ViewPortHandler {
}
