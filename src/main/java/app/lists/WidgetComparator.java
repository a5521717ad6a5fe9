/*
 * Orders dashboard widgets by where their device type sits in WidgetsAdapter's widget order. A
 * type missing from that list gets index -1 and sorts first.
 */
package app.lists;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class WidgetComparator<T> implements Comparator{

    @Override
    public final int compare(Object first, Object second) {
        Integer firstIndex = WidgetsAdapter.getWidgetOrder().indexOf(((DashboardWidget) first).deviceType());
        Integer secondIndex = WidgetsAdapter.getWidgetOrder().indexOf(((DashboardWidget) second).deviceType());
        return ComparisonsKt.compareValues(firstIndex, secondIndex);
    }
}
