/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. It holds
 * only what this app's ring charts call (ui/widget/CircleWidget.java, CirclesWidget.kt,
 * field/RoundedPieChartRenderer.java) and draws plainly; it is not the library.
 */
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/** Labels a value as a percentage with one decimal, for example 12.5 %. */
public class PercentFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        // Unlike the library's formatter, this adds no digit grouping: 1234.5 gives "1234.5 %" in
        // an English locale.
        return String.format(Locale.getDefault(), "%.1f %%", value);
    }
}
