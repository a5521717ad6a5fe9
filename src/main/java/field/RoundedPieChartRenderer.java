/*
 * Replaces the pie renderer's per-slice drawing so that each visible slice of a donut chart is a
 * ring segment with semicircular ends. drawDataSet first counts the non-zero entries to decide
 * whether gaps between slices apply. It then walks the entries in order, keeping a running start
 * angle, and builds one closed path per slice: start cap, outer arc, end cap, then inner arc back
 * along the hole. Even-indexed slices get two extra half-circle paths at their end cap, one
 * outlined in the stroke colour and one filled with the slice colour, and everything is painted
 * onto the inherited bitmap canvas.
 */
package field;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.PieChart;

import com.github.mikephil.charting.animation.ChartAnimator;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import com.github.mikephil.charting.renderer.PieChartRenderer;

import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundedPieChartRenderer extends PieChartRenderer {

    /**
     * Outline colour for the left half-circle drawn at the end cap of even-indexed slices; it is
     * fixed at construction.
     */
    private int strokeColor;

    /**
     * Also turns on the chart's own rounded-slices flag, so constructing this renderer changes the
     * chart's settings.
     */
    public RoundedPieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int strokeColor) {
        super(chart, animator, viewPortHandler);

        this.strokeColor = strokeColor;

        // Enable rounded slices
        chart.setDrawRoundedSlices(true);
    }


    @Override
    protected void drawDataSet(Canvas canvas, IPieDataSet dataSet) {

        // Unrotated start angle of the current slice in degrees, accumulated from drawAngles.
        float angle = 0;
        float rotationAngle = mChart.getRotationAngle();

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        final RectF circleBox = mChart.getCircleBox();
        final int entryCount = dataSet.getEntryCount();
        final float[] drawAngles = mChart.getDrawAngles();
        final MPPointF center = mChart.getCenterCircleBox();
        final float radius = mChart.getRadius();
        final boolean drawInnerArc = mChart.isDrawHoleEnabled() && !mChart.isDrawSlicesUnderHoleEnabled();
        // Hole radius in pixels when the inner arc is drawn, otherwise 0. For example, radius 200
        // with a 50 percent hole gives 100.
        final float userInnerRadius = drawInnerArc
                ? radius * (mChart.getHoleRadius() / 100.f)
                : 0.f;
        // Half the ring's thickness, computed from the hole percentage even when no hole is drawn.
        // With radius 200 and a 50 percent hole it is (200 - 100) / 2 = 50, so caps centred at
        // radius 150 span exactly from the hole edge to the outer edge.
        final float roundedRadius = (radius - (radius * mChart.getHoleRadius() / 100f)) / 2f;
        // Reused boxes for the cap circles; each is set again before use, so no values carry over
        // between slices.
        final RectF roundedCircleBox = new RectF();
        final RectF roundedInnerCircleBox = new RectF();
        int visibleAngleCount = 0;
        // Only entries whose getEntryForIndex(j).getY() magnitude exceeds Utils.FLOAT_EPSILON are drawn, so only those are
        // counted.
        for (int j = 0; j < entryCount; j++) {
            if ((Math.abs(dataSet.getEntryForIndex(j).getY()) > Utils.FLOAT_EPSILON)) {
                visibleAngleCount++;
            }
        }
        // With one visible slice or none there is nothing to separate, so no gap is reserved.
        final float sliceSpace = visibleAngleCount <= 1 ? 0.f : getSliceSpace(dataSet);

        Path path_main = new Path();                    // to calculate and draw the arcs
        Path path_highlight_left = new Path();       // to draw the left half of the highlght circle
        Path path_highlight_right = new Path();      // to draw the right half of the highlight circle

        RectF boundingOvalForArc = new RectF();
        for (int j = 0; j < entryCount; j++) {

            float sliceAngle = drawAngles[j];
            float innerRadius = userInnerRadius;

            if (Math.abs(dataSet.getEntryForIndex(j).getY()) > Utils.FLOAT_EPSILON) {
                // Entries for which mChart.needsHighlight(j) holds are skipped unless drawInnerArc is set.
                if (!mChart.needsHighlight(j) || drawInnerArc) {

                    boolean accountForSliceSpacing = sliceSpace > 0.f && sliceAngle <= 180.f;

                    this.mRenderPaint.setColor(dataSet.getColor(j));
                    // Converts the gap length in pixels to degrees along the outer edge,
                    // 0.017453292 being pi / 180. A gap of 5 at radius 200 becomes 5 / 3.49, about
                    // 1.43 degrees, with half of it at each end of the slice.
                    float sliceSpaceAngleOuter = visibleAngleCount == 1 ?
                            0.f :
                            sliceSpace / (radius * 0.017453292F);
                    // During animation only the accumulated angle and the half gap are scaled by
                    // phaseY; the chart rotation is added unscaled.
                    final float startAngleOuter = rotationAngle + (angle + sliceSpaceAngleOuter / 2.f) * phaseY;
                    float sweepAngleOuter = (sliceAngle - sliceSpaceAngleOuter) * phaseY;
                    // A slice narrower than its gap would give a negative sweep, so it is drawn
                    // with zero sweep instead.
                    if (sweepAngleOuter < 0.f) {
                        sweepAngleOuter = 0.f;
                    }

                    // The three paths are shared by all slices and must be cleared here, or the
                    // previous slice's shapes would be drawn again.
                    path_main.reset();
                    path_highlight_left.reset();
                    path_highlight_right.reset();

                    final double startAngleOuterRad = startAngleOuter * 0.017453292F;
                    final float arcStartPointX = center.x + (float) Math.cos(startAngleOuterRad) * radius;
                    final float arcStartPointY = center.y + (float) Math.sin(startAngleOuterRad) * radius;

                    // A sweep that is a whole number of turns, within epsilon, is added as a
                    // closed circle instead of an arc and gets no start cap.
                    if (sweepAngleOuter >= 360.f && sweepAngleOuter % 360f <= Utils.FLOAT_EPSILON) {
                        path_main.addCircle(center.x, center.y, radius, Path.Direction.CW);
                    } else {
                        if (drawInnerArc) {
                            // rounded cap at the start of the slice
                            float x = center.x + (float) Math.cos(startAngleOuterRad) * (radius - roundedRadius);
                            float y = center.y + (radius - roundedRadius) * (float) Math.sin(startAngleOuterRad);
                            roundedCircleBox.set(x - roundedRadius,
                                    y - roundedRadius,
                                    x + roundedRadius,
                                    y + roundedRadius);
                            // The half-circle starts on the hole side of the cap circle and sweeps
                            // 180 degrees to the outer edge at startAngleOuter, bulging backwards
                            // from the slice. The outer arc drawn next therefore continues from
                            // where the cap ends.
                            path_main.arcTo(roundedCircleBox, startAngleOuter - 180, 180);
                        }

                        // Outer edge of the slice. If it does not start exactly at the current
                        // point, arcTo joins the two with a straight segment.
                        path_main.arcTo(circleBox, startAngleOuter, sweepAngleOuter);
                    }

                    // oval of the hole in the middle of the chart
                    boundingOvalForArc.set(center.x - userInnerRadius,
                            center.y - userInnerRadius,
                            center.x + userInnerRadius,
                            center.y + userInnerRadius);

                    // The caps and inner edge below are built only when the hole is drawn over the
                    // slices and either the hole has a size or slice gaps apply.
                    if (drawInnerArc && (userInnerRadius > 0.f || accountForSliceSpacing)) {
                        if (accountForSliceSpacing) {
                            float minSpacedRadius = calculateMinimumRadiusForSpacedSlice(center,
                                    radius,
                                    sliceAngle * phaseY,
                                    arcStartPointX,
                                    arcStartPointY,
                                    startAngleOuter,
                                    sweepAngleOuter);
                            // calculateMinimumRadiusForSpacedSlice can return a negative radius; only its magnitude is used.
                            if (minSpacedRadius < 0.f) minSpacedRadius *= -1;
                            // Keeps the inner edge from dropping below the radius at which the
                            // spaced slice needs its inner edge.
                            innerRadius = Math.max(innerRadius, minSpacedRadius);
                        }

                        // The same pixel gap as on the outer edge, but measured in degrees at the
                        // inner radius, so it is wider there: 5 at radius 100 is about 2.86
                        // degrees. A zero radius gives no gap instead of a division by zero.
                        final float sliceSpaceAngleInner = visibleAngleCount == 1 || innerRadius == 0.f ?
                                0.f :
                                sliceSpace / (innerRadius * 0.017453292F);
                        final float startAngleInner = rotationAngle + (angle + sliceSpaceAngleInner / 2.f) * phaseY;
                        float sweepAngleInner = (sliceAngle - sliceSpaceAngleInner) * phaseY;
                        if (sweepAngleInner < 0.f) {
                            sweepAngleInner = 0.f;
                        }
                        final float endAngleInner = startAngleInner + sweepAngleInner;
                        final double endAngleInnerRad = 0.017453292F * endAngleInner;

                        // For a full ring the inner circle is added in the opposite direction to
                        // the outer one, so under the default winding fill the hole stays
                        // unfilled.
                        if (sweepAngleOuter >= 360.f && sweepAngleOuter % 360f <= Utils.FLOAT_EPSILON) {
                            path_main.addCircle(center.x, center.y, innerRadius, Path.Direction.CCW);

                            // Only even-indexed entries get the highlight halves; odd ones are
                            // drawn without them.
                            if (j % 2 == 0) {

                                //rounded Rectangle on arc
                                float x = center.x + (float) Math.cos(endAngleInnerRad) * (radius - roundedRadius);
                                float y = center.y + (radius - roundedRadius) * (float) Math.sin(endAngleInnerRad);
                                float left = x - roundedRadius;
                                float top = y - roundedRadius;
                                float right = x + roundedRadius;
                                float bottom = y + roundedRadius;

                                //stroke paths
                                roundedInnerCircleBox.set(left,
                                        top,
                                        right, bottom);

                                // Left highlight: the half of the cap circle that starts at the
                                // end angle, outlined later in strokeColor.
                                path_highlight_left.arcTo(roundedInnerCircleBox,
                                        endAngleInner,
                                        180,
                                        false);

                                // The right half is taken from the same box moved 2 to the right
                                // and inset by 1 at top and bottom, and it starts 180 degrees
                                // later, covering the other side of the circle.
                                roundedInnerCircleBox.set(left + 2,
                                        top + 1,
                                        right + 2,
                                        bottom - 1);

                                path_highlight_right.arcTo(roundedInnerCircleBox,
                                        endAngleInner + 180,
                                        180,
                                        false);
                            }
                        } else {
                            // rounded cap at the end of the slice
                            float x = center.x + (float) Math.cos(endAngleInnerRad) * (radius - roundedRadius);
                            float y = center.y + (radius - roundedRadius) * (float) Math.sin(endAngleInnerRad);
                            float left = x - roundedRadius;
                            float top = y - roundedRadius;
                            float right = x + roundedRadius;
                            float bottom = y + roundedRadius;

                            roundedCircleBox.set(left,
                                    top,
                                    right,
                                    bottom);

                            // End cap: it starts at the outer edge in the direction endAngleInner
                            // and sweeps 180 degrees round to the hole edge, where the inner arc
                            // begins. When gaps apply this angle differs from where the outer arc
                            // ended, and arcTo bridges the difference with a straight segment.
                            path_main.arcTo(roundedCircleBox,
                                    endAngleInner,
                                    180);

                            // inner arc back along the hole
                            path_main.arcTo(boundingOvalForArc,
                                    endAngleInner,
                                    -sweepAngleInner);

                            //stroke paths
                            if (j % 2 == 0) {

                                roundedInnerCircleBox.set(left,
                                        top,
                                        right,
                                        bottom);
                                path_highlight_left.arcTo(roundedInnerCircleBox,
                                        endAngleInner,
                                        180,
                                        false);
                                // Same horizontal shift as in the full-ring case, but inset
                                // vertically by 1.5 instead of 1.
                                roundedInnerCircleBox.set(left + 2,
                                        top + 1.5f,
                                        right + 2,
                                        bottom - 1.5f);
                                path_highlight_right.arcTo(roundedInnerCircleBox,
                                        endAngleInner + 180,
                                        180,
                                        false);
                            }
                        }
                    }

                    // Closing joins the end of the inner arc back to the start cap, completing the
                    // ring segment.
                    path_main.close();
                    path_highlight_left.close();
                    path_highlight_right.close();

                    // Draw rounded path
                    mBitmapCanvas.drawPath(path_main, this.mRenderPaint);
                    // Outline paint, 3 wide with round caps in strokeColor.
                    Paint paint3 = new Paint();
                    paint3.setAntiAlias(true);
                    paint3.setStyle(Paint.Style.STROKE);
                    paint3.setStrokeWidth(3f);
                    paint3.setStrokeCap(Paint.Cap.ROUND);
                    paint3.setColor(strokeColor);

                    // The left half is outlined before the right half is filled, so wherever the
                    // two overlap the fill covers the outline.
                    mBitmapCanvas.drawPath(path_highlight_left, paint3);
                    Paint paint4 = new Paint();
                    paint4.setAntiAlias(true);
                    paint4.setStyle(Paint.Style.FILL_AND_STROKE);
                    // The fill uses the slice's own colour, read back from mRenderPaint where it
                    // was set for this entry.
                    paint4.setColor(this.mRenderPaint.getColor());

                    mBitmapCanvas.drawPath(path_highlight_right, paint4);


                }

            }
            // Advanced for every entry, including zero and skipped ones, so each slice keeps its
            // position; phaseX scales the sum during animation.
            angle += sliceAngle * phaseX;

        }

        // center came from the chart's point pool and is returned here, so it must not be used
        // after this line.
        MPPointF.recycleInstance(center);

    }
}
