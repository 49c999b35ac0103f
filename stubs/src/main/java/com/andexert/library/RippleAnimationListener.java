package com.andexert.library;

/**
 * Stand-in for the ripple library's listener: told when a ripple has run its course.
 */
public interface RippleAnimationListener {
    void onRippleAnimationEnd();
}
