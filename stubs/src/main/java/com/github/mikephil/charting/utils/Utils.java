/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. It holds
 * only what this app's ring charts call (ui/widget/CircleWidget.java, CirclesWidget.kt,
 * field/RoundedPieChartRenderer.java) and draws plainly; it is not the library.
 */
package com.github.mikephil.charting.utils;

/**
 * MPAndroidChart's Utils sets FLOAT_EPSILON to Float.intBitsToFloat(1), the smallest positive
 * float, while this stub uses 0.00001f, so many more small values fall within it here.
 */
public final class Utils {
    /** Values whose magnitude is at most this count as zero. */
    public static final float FLOAT_EPSILON = 0.00001f;

    private Utils() {
    }
}
