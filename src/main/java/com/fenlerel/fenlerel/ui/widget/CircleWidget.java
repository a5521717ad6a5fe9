/*
 * Shows a ring chart of status counts read from a map, with a list beside it that acts as the
 * legend. The constructor inflates the layout, looks up the title, list and chart views, and
 * configures the chart once. Each setData call walks a fixed list of status keys and turns each
 * value into a legend item and a pie slice. The item and the slice share a colour by position.
 * Both lists then go to setupItemList and setupChart, which replace any earlier adapter and chart
 * data. setTitle only changes the heading.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.fenlerel.fenlerel.R;

import app.lists.ChartEntry;
import app.lists.ChartLegendAdapter;
import lists.LegendItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;

public final class CircleWidget extends ConstraintLayout {
    /**
     * Companion has a private constructor and no members, so it exposes nothing beyond this
     * instance.
     */
    public static final Companion Companion = new Companion();
    private PieChart chart;
    private RecyclerView itemsView;
    private TextView titleView;

    public CircleWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.widget_with_one_circle, this);
        View findViewById = view.findViewById(R.id.widget_name);
        this.titleView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.status_items_rv);
        this.itemsView = (RecyclerView) findViewById;
        findViewById = view.findViewById(R.id.status_chart);
        this.chart = (PieChart) findViewById;
        this.configureChart(this.chart);
    }

    /**
     * Turns off touch, rotation, tap highlight, the chart's own legend and its description,
     * because the RecyclerView list plays the legend's role. The hole radius of 75 leaves a ring,
     * and the Y animation is started here at construction.
     */
    private final void configureChart(PieChart chart) {
        chart.setTouchEnabled(false);
        chart.setNoDataText("");
        chart.getDescription().setEnabled(false);
        chart.setHoleRadius(75.0F);
        chart.getLegend().setEnabled(false);
        chart.setHoleColor(this.getContext().getColor(R.color.circle_graphic_hole_color));
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.animateY(1000, Easing.EaseInOutQuad);
    }

    /**
     * Builds a fresh adapter on every call, so the previous list is replaced rather than updated.
     */
    private final void setupItemList(List<? extends ChartEntry> items) {
        ChartLegendAdapter adapter = new ChartLegendAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        this.itemsView.setLayoutManager(layoutManager);
        this.itemsView.setAdapter(adapter);
        this.itemsView.setItemAnimator(new DefaultItemAnimator());
        this.itemsView.setNestedScrollingEnabled(false);
        adapter.setItems((List) items);
    }

    /**
     * Colours apply to slices by index, so entries[i] is drawn in colors.get(i). Values are not
     * drawn on the ring, and notifyDataSetChanged makes the chart take up the new data.
     */
    private final void setupChart(List<? extends PieEntry> entries, List<Integer> colors) {
        PieDataSet dataSet = new PieDataSet((List) entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        ChartData<IPieDataSet> data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        this.chart.setData(data);
        this.chart.notifyDataSetChanged();
    }

    /**
     * Reads the keys ok, warning, error and notConnected. A missing key, or a value that is not a
     * Double, counts as 0.
     */
    public final void setDataFourItems(HashMap<String, Object> monitoring) {
        List items = new ArrayList();
        List entries = new ArrayList();
        // This order must match the key list below, because index i pairs the i-th key with the
        // i-th colour.
        List colors = CollectionsKt.listOf(new Integer[]{this.getContext().getColor(R.color.bar_chart_monitoring_ok), this.getContext().getColor(R.color.bar_chart_monitoring_warning), this.getContext().getColor(R.color.bar_chart_monitoring_error), this.getContext().getColor(R.color.bar_chart_monitoring_not_connected)});
        int index = 0;
        Iterator iterator = CollectionsKt.listOf(new String[]{"ok", "warning", "error", "notConnected"}).iterator();

        while (iterator.hasNext()) {
            String status = (String) iterator.next();
            Object rawValue = monitoring.get(status);
            Double boxedValue = rawValue instanceof Double ? (Double) rawValue : null;
            // For example, {"ok": 3.6, "warning": 2} gives ok 3.6 and warning 0.0. The 2 is boxed
            // as an Integer, so it fails the Double check.
            double value = boxedValue == null ? 0.0 : boxedValue;
            // Matches on hashCode, then confirms with equals. Each of the four keys has its own
            // case, so each key yields one legend item with its localized label.
            switch (status.hashCode()) {
                case 3548:
                    if (status.equals("ok")) {
                        items.add(new LegendItem(this.getResources().getString(R.string.dashboard_ok), ((Number) colors.get(index)).intValue(), MathKt.roundToInt(value)));
                    }
                    break;
                case 1124446108:
                    if (status.equals("warning")) {
                        items.add(new LegendItem(this.getResources().getString(R.string.dashboard_warning), ((Number) colors.get(index)).intValue(), MathKt.roundToInt(value)));
                    }
                    break;
                case 96784904:
                    if (status.equals("error")) {
                        items.add(new LegendItem(this.getResources().getString(R.string.dashboard_error), ((Number) colors.get(index)).intValue(), MathKt.roundToInt(value)));
                    }
                    break;
                case -474880650:
                    if (status.equals("notConnected")) {
                        items.add(new LegendItem(this.getResources().getString(R.string.dashboard_not_connected), ((Number) colors.get(index)).intValue(), MathKt.roundToInt(value)));
                    }
            }

            // A slice is added for every key, even at 0, so entries stay aligned with colours.
            // roundToInt rounds halves up (3.6 becomes 4, 2.5 becomes 3) and throws on NaN.
            entries.add(new PieEntry(MathKt.roundToInt(value)));
            index++;
        }

        this.setupItemList(items);
        this.setupChart(entries, colors);
    }

    /**
     * Same flow as setDataFourItems, but with the three keys installationOngoing, connected and
     * notConnected, all Double-or-zero.
     */
    public final void setDataThreeItems(HashMap<String, Object> status) {
        List items = new ArrayList();
        List entries = new ArrayList();
        // Colours are listed in the same order as the key list, so index pairs them.
        List colors = CollectionsKt.listOf(new Integer[]{this.getContext().getColor(R.color.bar_chart_status_ongoing), this.getContext().getColor(R.color.bar_chart_status_connected), this.getContext().getColor(R.color.bar_chart_status_not_connected)});
        int index = 0;
        Iterator iterator = CollectionsKt.listOf(new String[]{"installationOngoing", "connected", "notConnected"}).iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object rawValue = status.get(key);
            Double boxedValue = rawValue instanceof Double ? (Double) rawValue : null;
            double value = boxedValue == null ? 0.0 : boxedValue;
            switch (key.hashCode()) {
                case -837686303:
                    if (key.equals("installationOngoing")) {
                        items.add(new LegendItem(this.getResources().getString(R.string.dashboard_installation_ongoing), ((Number) colors.get(index)).intValue(), MathKt.roundToInt(value)));
                    }
                    break;
                case -579210487:
                    if (key.equals("connected")) {
                        items.add(new LegendItem(this.getResources().getString(R.string.dashboard_connected), ((Number) colors.get(index)).intValue(), MathKt.roundToInt(value)));
                    }
                    break;
                case -474880650:
                    if (key.equals("notConnected")) {
                        items.add(new LegendItem(this.getResources().getString(R.string.dashboard_not_connected), ((Number) colors.get(index)).intValue(), MathKt.roundToInt(value)));
                    }
            }

            entries.add(new PieEntry(MathKt.roundToInt(value)));
            index++;
        }

        this.setupItemList(items);
        this.setupChart(entries, colors);
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public final void setTitle(int title) {
        this.titleView.setText(this.getResources().getString(title));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
