package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart's PercentFormatter; this stand-in draws no value texts.
 */
public class PercentFormatter {
}
