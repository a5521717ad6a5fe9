/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. It holds
 * only what this app's ring charts call (ui/widget/CircleWidget.java, CirclesWidget.kt,
 * field/RoundedPieChartRenderer.java) and draws plainly; it is not the library.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a pie chart's data set as plain ring segments between the hole and the outer radius, one
 * per entry, in the entry's colour. Subclasses override drawDataSet to draw segments otherwise.
 */
public class PieChartRenderer {
    protected PieChart mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The canvas drawDataSet draws on: this stand-in draws straight onto the view's canvas. */
    protected Canvas mBitmapCanvas;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    public void drawData(Canvas canvas) {
        mBitmapCanvas = canvas;
        ChartData<IPieDataSet> data = mChart.getData();
        if (data == null) {
            return;
        }
        for (IPieDataSet dataSet : data.getDataSets()) {
            if (dataSet.getEntryCount() > 0) {
                drawDataSet(canvas, dataSet);
            }
        }
    }

    /**
     * The library's version also leaves the slice space between segments and pushes a highlighted
     * segment outward by its selection shift. Here every segment is the plain ring between the two
     * boxes.
     */
    protected void drawDataSet(Canvas canvas, IPieDataSet dataSet) {
        float angle = 0f;
        float rotationAngle = mChart.getRotationAngle();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        RectF circleBox = mChart.getCircleBox();
        float[] drawAngles = mChart.getDrawAngles();
        MPPointF center = mChart.getCenterCircleBox();
        float innerRadius = mChart.getRadius() * mChart.getHoleRadius() / 100f;
        RectF innerBox = new RectF(center.x - innerRadius, center.y - innerRadius,
                center.x + innerRadius, center.y + innerRadius);
        Path path = new Path();
        for (int j = 0; j < dataSet.getEntryCount() && j < drawAngles.length; j++) {
            float sliceAngle = drawAngles[j];
            float sweepAngle = sliceAngle * phaseY;
            if (Math.abs(dataSet.getEntryForIndex(j).getY()) > Utils.FLOAT_EPSILON && sweepAngle > 0f) {
                float startAngle = rotationAngle + angle * phaseY;
                path.reset();
                if (sweepAngle >= 360f) {
                    path.addCircle(center.x, center.y, mChart.getRadius(), Path.Direction.CW);
                    path.addCircle(center.x, center.y, innerRadius, Path.Direction.CCW);
                } else {
                    path.arcTo(circleBox, startAngle, sweepAngle);
                    path.arcTo(innerBox, startAngle + sweepAngle, -sweepAngle);
                    path.close();
                }
                mRenderPaint.setColor(dataSet.getColor(j));
                mBitmapCanvas.drawPath(path, mRenderPaint);
            }
            angle += sliceAngle * phaseX;
        }
        MPPointF.recycleInstance(center);
    }

    /** This stand-in leaves no space between segments. */
    protected float getSliceSpace(IPieDataSet dataSet) {
        return 0f;
    }

    /**
     * The smallest inner radius at which a segment with spaced edges still has room: the distance
     * from the centre to the chord joining the segment's outer start and end points.
     */
    protected float calculateMinimumRadiusForSpacedSlice(MPPointF center, float radius, float angle,
            float arcStartPointX, float arcStartPointY, float startAngle, float sweepAngle) {
        // The angle argument is ignored here, while the library's version uses it. This one
        // returns the distance from the centre to the chord's middle. For example, centre (0,0),
        // radius 100, start point (100,0), start 0 and sweep 90 give end point (0,100), chord
        // middle (50,50) and about 70.7.
        double endAngle = Math.toRadians(startAngle + sweepAngle);
        float arcEndPointX = center.x + radius * (float) Math.cos(endAngle);
        float arcEndPointY = center.y + radius * (float) Math.sin(endAngle);
        float chordMiddleX = (arcStartPointX + arcEndPointX) / 2f;
        float chordMiddleY = (arcStartPointY + arcEndPointY) / 2f;
        return (float) Math.hypot(chordMiddleX - center.x, chordMiddleY - center.y);
    }
}
