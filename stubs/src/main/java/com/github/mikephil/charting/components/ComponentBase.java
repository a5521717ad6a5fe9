/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. It holds
 * only what this app's ring charts call (ui/widget/CircleWidget.java, CirclesWidget.kt,
 * field/RoundedPieChartRenderer.java) and draws plainly; it is not the library.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
