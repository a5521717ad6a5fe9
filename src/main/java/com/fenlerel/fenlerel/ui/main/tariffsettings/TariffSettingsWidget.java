/*
 * Lays out one day's tariff periods as a horizontal strip whose segment widths follow the hours
 * each period covers. Every change goes through updateItems. It sorts the list by start time and
 * sets each item's hours up to the next start, or to 24. It then derives pixel widths from the
 * screen width and hands the result to the adapter. addItem, removeItem and replaceItem edit the
 * adapter's live list before that relayout, then tell the TariffSettingsWidgetListener whether
 * exactly seven items are present. Delete taps from the adapter are forwarded with the widget's
 * TariffDayType.
 */
package com.fenlerel.fenlerel.ui.main.tariffsettings;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import tariff.TariffDayType;

public class TariffSettingsWidget extends ConstraintLayout implements TariffSettingsAdapter.OnItemDeleteListener {


    private RecyclerView recyclerView;
    private TariffSettingsAdapter adapter;
    private TariffSettingsWidgetListener listener;
    private TariffDayType tariffSource;

    /**
     * Item count from the last updateItems; each item costs 3 dp of spacing in computeUnitWidth.
     */
    private int itemCount = 0;
    /**
     * Number of items forced to the minimum width in the current layout; their space is subtracted
     * before the per-hour width is recomputed, and it is reset to 0 before each layout.
     */
    int clampedCount = 0;

    /**
     * Width in dp reserved beside the strip, stored by updateItems and reused by later add, remove
     * and replace calls; exactly 56 also makes the rows editable.
     */
    float columnSize = 0;

    /**
     * Only an XML constructor exists, and getContext() is later cast to Activity, so the widget
     * must be inflated inside an Activity.
     */
    public TariffSettingsWidget(@NonNull Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        View parent = inflate(getContext(), R.layout.widget_tariff_settings, this);
        recyclerView = parent.findViewById(R.id.tariff_settings_widget_rv);

        adapter = new TariffSettingsAdapter();
        adapter.setListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal, so the periods form a single row across the screen.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }


    private static void applyPrice(String tariffName, Float price, TariffSettingsItemModel item) {
        if (item.getTariff().equals(tariffName)) {
            item.setPrice(price);
        }
    }

    public interface TariffSettingsWidgetListener {
        void onItemDeleteRequested(TariffSettingsItemModel itemToRemove, TariffDayType tariffSource, List<TariffSettingsItemModel> remainedItems);
        void onLimitReached();
        void onSlotAvailable();
    }

    @Override
    public void onItemDelete(TariffSettingsItemModel item, List<TariffSettingsItemModel> remainedItems) {
        if (listener != null) {
            listener.onItemDeleteRequested(item, tariffSource, remainedItems);
        }
    }

    public void setListener(TariffSettingsWidgetListener tariffSettingsWidgetListener, TariffDayType tariffSource) {
        this.listener = tariffSettingsWidgetListener;
        this.tariffSource = tariffSource;
    }


    public void addItem(TariffSettingsItemModel element, AppLang lang) {
        clampedCount = 0;
        List<TariffSettingsItemModel> items = adapter.getItems();
        // Adds to the adapter's live list, then lays it out again with the last stored columnSize.
        items.add(element);
        updateItems(items, columnSize, lang);

        if (listener != null) {
            // Exactly seven items reports the limit; any other count reports a free slot.
            if (items.size() == 7) {
                listener.onLimitReached();
            } else {
                listener.onSlotAvailable();
            }
        }
    }

    public void removeItem(TariffSettingsItemModel element, AppLang lang) {
        clampedCount = 0;
        List<TariffSettingsItemModel> items = adapter.getItems();
        items.remove(element);
        updateItems(items, columnSize, lang);

        if (listener != null) {
            if (items.size() == 7) {
                listener.onLimitReached();
            } else {
                listener.onSlotAvailable();
            }
        }
    }

    public void replaceItem(TariffSettingsItemModel newItem, TariffSettingsItemModel oldItem, AppLang lang) {
        clampedCount = 0;
        List<TariffSettingsItemModel> items = adapter.getItems();

        // Each item equal to oldItem takes the new price, tariff and start time in place. The
        // stream yields the same objects, and updateItems re-sorts them because the start time may
        // have moved. An empty list skips layout, but the listener is still notified.
        if (!items.isEmpty()) {
            List<TariffSettingsItemModel> replacedItems = items.stream()
                    .peek(i -> copyTariff(oldItem, newItem, i))
                    .collect(Collectors.toList());


            this.updateItems(replacedItems, columnSize, lang);
        }


        if (listener != null) {
            if (items.size() == 7) {
                listener.onLimitReached();
            } else {
                listener.onSlotAvailable();
            }
        }
    }

    public void updateItems(List<TariffSettingsItemModel> items, float columnSize, AppLang lang) {
        this.clampedCount = 0;
        itemCount = items.size();
        this.columnSize = columnSize;

        items.sort(new TimeComparator());

        boolean isEditable;
        isEditable = this.columnSize == 56f;

        // Intervals must be set before layoutItems, which reads them both for the hour total and
        // for the final widths.
        List<TariffSettingsItemModel> layoutItems = computeTimeIntervals(items);
        layoutItems(layoutItems);

        adapter.setItems(layoutItems, isEditable, lang);
    }


    private static void copyTariff(TariffSettingsItemModel oldItem, TariffSettingsItemModel newItem, TariffSettingsItemModel i) {
        if (i.equals(oldItem)) {
            i.setPrice(newItem.getPrice());
            i.setTariff(newItem.getTariff());
            i.setFrom(newItem.getFrom());
        }
    }

    /**
     * Only prices change, so there is no relayout: items whose tariff equals tariffName get the
     * new price and are bound again with their existing widths.
     */
    public void updatePrices(String tariffName, Float price, AppLang lang) {
        List<TariffSettingsItemModel> currentItems = this.adapter.getItems();

        if (!currentItems.isEmpty()) {
            boolean columSize;
            columSize = this.columnSize == 56f;
            adapter.setItems(
                    adapter.getItems().stream()
                            .peek(item -> applyPrice(tariffName, price, item))
                            .collect(Collectors.toList()),
                    columSize,
                    lang);
        }
    }

    /**
     * Sum of the stored intervals; for a sorted day starting at 0:00 this is 24.
     */
    public int totalTimeInterval(List<TariffSettingsItemModel> items) {
        int val = 0;
        for(TariffSettingsItemModel item : items) val += item.getTimeInterval();
        return val;
    }

    /**
     * Each item's span runs to the next item's start hour, or to 24 for the last item; returns
     * true at the first span whose pixel width is below minWidth.
     */
    public boolean hasNarrowItems(List<TariffSettingsItemModel> items, float minWidth, float unit) {
        int i = 0;
        for(TariffSettingsItemModel item : items) {
            i++;
            int end = i < items.size() ? parseHour(items.get(i).getFrom()) : 24;
            float width = unit * (end - parseHour(item.getFrom()));
            if(width < (minWidth)) return true;
        }
        return false;
    }

    /**
     * Reads the first two characters as the hour, so 07:30 gives 7 and the minutes are ignored; a
     * non-numeric pair gives 0.
     */
    int parseHour(String fromTime) {
        try {
            String h = fromTime.substring(0, 2);
            return Integer.parseInt(h);
        } catch(NumberFormatException ignored) {}
        return 0;
    }

    /**
     * Example: at 1080 px width and density 3, with columnSize 56, three items and nothing
     * clamped, 1080 - 168 - 27 = 885 px, which over 24 hours is 36.875 px per hour. A total of 0
     * makes the float division yield infinity rather than throw.
     */
    float computeUnitWidth(int totalTimeInterval) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int w = displayMetrics.widthPixels;
        float freeSpace = w - dpToPx(columnSize) -
                        dpToPx(3) * itemCount -
                         clampedCount * getMinWidthItem();


        float unitWidth = freeSpace / totalTimeInterval;
        return unitWidth;
    }

    float dpToPx(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }


    /**
     * If any span would fall below the minimum, those items get exactly the minimum width and
     * clampedCount grows, leaving less free space for the next pass. The remaining items are then
     * laid out again by recursion, measuring spans to the next item still in that list. Each
     * recursive pass clamps at least one item, so the recursion ends. Items are changed in place
     * and the same list is returned.
     */
    public List<TariffSettingsItemModel> layoutItems(List<TariffSettingsItemModel> items) {
        float minWidth = getMinWidthItem();

        int totalTimeInterval = totalTimeInterval(items);
        float unitWidth = computeUnitWidth(totalTimeInterval);


        if(hasNarrowItems(items, minWidth, unitWidth))
        {
            // clamp items narrower than the minimum width and lay out the rest again
            List<TariffSettingsItemModel> newItems = new ArrayList<>();
            int i = 0;
            for(TariffSettingsItemModel item : items) {
                i++;
                int end = i < items.size() ? parseHour(items.get(i).getFrom()) : 24;
                float width = unitWidth * (end - parseHour(item.getFrom()));


                if(width < minWidth) {
                    item.setWidth(minWidth);
                    clampedCount++;
                } else {
                    newItems.add(item);
                }
            }
            layoutItems(newItems);
        } else {
            for(TariffSettingsItemModel item : items) {
                // Final widths use each item's interval from computeTimeIntervals multiplied by
                // the per-hour width.
                item.setWidth(unitWidth * item.getTimeInterval());
            }
        }

        return items;
    }



    /**
     * Example: starts at 06:00, 18:00 and 22:00 give 12, 4 and 2 hours, the last running to 24;
     * the list must already be sorted by start.
     */
    public List<TariffSettingsItemModel> computeTimeIntervals(List<TariffSettingsItemModel> items) {
         int i = 0;
        for(TariffSettingsItemModel item : items) {
            i++;
            int end = i < items.size() ? parseHour(items.get(i).getFrom()) : 24;
            item.setTimeInterval(end - parseHour(item.getFrom()));
        }
        return items;
    }

    public List<TariffSettingsItemModel> getItems() {
        return adapter.getItems();
    }


    public float getMinWidthItem() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int w = displayMetrics.widthPixels;
        // Integer division happens before the factor: a 1080 px screen gives 930 / 24 = 38, times
        // 3.5 = 133 px.
        return ((w - 150) / 24) * 3.5f;
    }
}
