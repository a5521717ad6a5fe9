/*
 * Shows dashboard widgets in a RecyclerView, one DashboardWidgetView per widget, sorted by device
 * type. setWidgets sorts the given list into the static widgets field and redraws. Because the
 * field is static, every instance of this adapter reads the same list.
 */
package app.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import field.DashboardWidgetView;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class WidgetsAdapter extends RecyclerView.Adapter<WidgetsAdapter.WidgetViewHolder>{
    /**
     * Display order by device type: car chargers, water heaters, heat pumps, then V2X chargers.
     * WidgetComparator reads it through getWidgetOrder.
     */
    private static final List<String> widgetOrder = CollectionsKt.listOf("carChargers", "waterHeaters", "heatpumps", "v2xChargers");
    public static final WidgetsCompanion Companion = new WidgetsCompanion();
    private static List<? extends DashboardWidget> widgets;

    public static final List<String> getWidgetOrder() {
        return widgetOrder;
    }

    public final class WidgetViewHolder extends RecyclerView.ViewHolder {
        private final DashboardWidgetView itemView;
        private DashboardWidget widget;

        public WidgetViewHolder(DashboardWidgetView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public final void bind(int position) {
            List<? extends DashboardWidget> currentWidgets = widgets;
            // With no list set, the holder keeps a null widget and leaves the view as it was.
            DashboardWidget widgetData = currentWidgets == null ? null : currentWidgets.get(position);
            this.widget = widgetData;
            if (widgetData != null) {
                this.itemView.setData(widgetData);
            }
        }
    }

    @Override
    public WidgetViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        DashboardWidgetView widgetView = new DashboardWidgetView(context, (AttributeSet)null, 0);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each widget takes the full width and a
        // height fitted to its content.
        widgetView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new WidgetViewHolder(widgetView);
    }

    @Override
    public void onBindViewHolder(WidgetViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        List<? extends DashboardWidget> currentWidgets = widgets;
        return currentWidgets == null ? 0 : currentWidgets.size();
    }

    public final void setWidgets(List<? extends DashboardWidget> data) {
        sortWidgets(data);
        notifyDataSetChanged();
    }

    // Orders the widgets by their device type as listed in widgetOrder
    private void sortWidgets(List<? extends DashboardWidget> data) {
        // sortedWith returns a new sorted list and leaves the caller's list in its own order. The
        // sort is stable, so widgets of the same type keep their relative order.
        widgets = CollectionsKt.sortedWith(data, new WidgetComparator());
    }

    public static final class WidgetsCompanion {
        private WidgetsCompanion() {
        }
    }
}
