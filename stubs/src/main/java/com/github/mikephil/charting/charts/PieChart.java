/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. It holds
 * only what this app's ring charts call (ui/widget/CircleWidget.java, CirclesWidget.kt,
 * field/RoundedPieChartRenderer.java) and draws plainly; it is not the library.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A ring chart: each entry of its data set is a coloured ring segment whose angle is its share of
 * the sum of all entries, starting at the top and running clockwise. The hole in the middle is
 * filled with the hole colour. It takes no touches, so the touch, rotation and tap-highlight
 * switches are only kept.
 */
public class PieChart extends View {
    private final ChartAnimator animator = new ChartAnimator(animation -> postInvalidate());
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieChartRenderer renderer;
    private ChartData<IPieDataSet> data;
    private float[] drawAngles = new float[0];
    private final RectF circleBox = new RectF();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty in this stub, so a chart without data draws an empty string. The library's chart
     * starts with the text "No chart data available.".
     */
    private String noDataText = "";
    private float holeRadius = 50f;
    private boolean touchEnabled = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    /**
     * Stored and never read here, so segments are never rounded. In the library this switch rounds
     * the segment ends when the hole is drawn and slices are not drawn under it.
     */
    private boolean drawRoundedSlices;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
        renderer = new PieChartRenderer(this, animator, viewPortHandler);
    }

    public void setData(ChartData<IPieDataSet> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ChartData<IPieDataSet> getData() {
        return data;
    }

    /** Recomputes each entry's angle from the current data and redraws. */
    public void notifyDataSetChanged() {
        int count = 0;
        float sum = 0f;
        if (data != null) {
            for (IPieDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    sum += Math.abs(set.getEntryForIndex(i).getY());
                    count++;
                }
            }
        }
        float[] angles = new float[count];
        int index = 0;
        if (data != null) {
            for (IPieDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    angles[index++] = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
                }
            }
        }
        drawAngles = angles;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        float radius = Math.max(0f, Math.min(width, height) / 2f);
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        circleBox.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        renderer.drawData(canvas);
        canvas.drawCircle(circleBox.centerX(), circleBox.centerY(), getRadius() * holeRadius / 100f, holePaint);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animator.animateY(durationMillis, easing);
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public PieChartRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(PieChartRenderer renderer) {
        this.renderer = renderer;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
    }

    /** The hole's radius in percent of the chart's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setDrawRoundedSlices(boolean enabled) {
        drawRoundedSlices = enabled;
    }

    /** The angle the first segment starts at: 270 is the top, angles grow clockwise. */
    public float getRotationAngle() {
        // Fixed in this stub. The library returns the chart's current rotation, which starts at
        // 270 but changes with setRotationAngle and with drag rotation when rotation is enabled.
        return 270f;
    }

    public RectF getCircleBox() {
        return circleBox;
    }

    public MPPointF getCenterCircleBox() {
        return MPPointF.getInstance(circleBox.centerX(), circleBox.centerY());
    }

    public float getRadius() {
        return circleBox.width() / 2f;
    }

    /** Each entry's angle in degrees, in entry order. */
    public float[] getDrawAngles() {
        return drawAngles;
    }

    public boolean isDrawHoleEnabled() {
        // Always true here. The library returns the switch set by setDrawHoleEnabled, true by
        // default, and draws no hole when it is off.
        return true;
    }

    public boolean isDrawSlicesUnderHoleEnabled() {
        return false;
    }

    /** No entry is ever highlighted: the chart takes no taps. */
    public boolean needsHighlight(int index) {
        return false;
    }
}
