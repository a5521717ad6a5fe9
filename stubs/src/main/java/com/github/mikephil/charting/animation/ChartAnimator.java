/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. It holds
 * only what this app's ring charts call (ui/widget/CircleWidget.java, CirclesWidget.kt,
 * field/RoundedPieChartRenderer.java) and draws plainly; it is not the library.
 */
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/**
 * The chart's animation phases, 0 to 1: phase Y grows the segments' sweep while animateY runs.
 */
public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener listener;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(easing);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseY = (Float) animation.getAnimatedValue();
            listener.onAnimationUpdate(animation);
        });
        animator.start();
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }
}
