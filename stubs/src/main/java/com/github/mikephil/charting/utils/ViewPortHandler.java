/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. It holds
 * only what this app's ring charts call (ui/widget/CircleWidget.java, CirclesWidget.kt,
 * field/RoundedPieChartRenderer.java) and draws plainly; it is not the library.
 */
package com.github.mikephil.charting.utils;

/**
 * The chart's drawing area. This stand-in's chart lays its circle out from its own bounds, so the
 * handler holds nothing; it is passed to the renderer as the library does.
 */
public class ViewPortHandler {
}
