package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's Easing: the named easing curves.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
