/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. It holds
 * only what this app's ring charts call (ui/widget/CircleWidget.java, CirclesWidget.kt,
 * field/RoundedPieChartRenderer.java) and draws plainly; it is not the library.
 */
package com.github.mikephil.charting.components;

/** The chart's description text; this stand-in draws none. */
public class Description extends ComponentBase {
}
