/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. It holds
 * only what this app's ring charts call (ui/widget/CircleWidget.java, CirclesWidget.kt,
 * field/RoundedPieChartRenderer.java) and draws plainly; it is not the library.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    /** Quadratic ease in and out: slow at both ends, fastest in the middle. */
    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
}
