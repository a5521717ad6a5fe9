/*
 * Shows SelectItem labels in a spinner, inflating a fresh row for every call and ignoring
 * convertView. Dimmed items are drawn at reduced opacity, and the bold layout is used only for one
 * OEM with the bold flag set. toSpinnerItems wraps plain strings as items, and addEmptyItem
 * appends a blank entry to the list given to the constructor.
 */
package app.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;

import java.util.ArrayList;
import java.util.List;

import selection.SelectItem;

/**
 * A spinner adapter to display SelectItem data.
 */
public class ItemSpinnerAdapter extends ArrayAdapter<SelectItem> {
    private List<SelectItem> items;
    private boolean bold;

    public ItemSpinnerAdapter(Context context, int resourceID, List<SelectItem> list, boolean bold) {
        super(context, resourceID, list);
        this.items = list;
        this.bold = bold;
    }

    public static List<SelectItem> toSpinnerItems(List<String> items) {
        List<SelectItem> spinnerItems = new ArrayList<>();
        for (String item : items) {
            // Each string becomes an item with zero numbers, not dimmed and an empty last field;
            // an empty input list gives an empty result.
            spinnerItems.add(new SelectItem(0, 0, item,false, ""));
        }
        return spinnerItems;
    }

    // Add empty Item to list
    public void addEmptyItem() {
        // Appends to the same list object the adapter was built with, not to a copy.
        items.add(new SelectItem(0, 0, "",false, ""));
    }

    // Create custom view for spinner item
    private View createItemView(int position, ViewGroup parent) {
        View view;
        // Both conditions are needed; any other OEM gets the plain layout even when bold is true.
        if (Oem.HOME_ENERGY_CONNECT.isCurrent() && bold) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner_bold, parent, false);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, parent, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.item_spinner_title_tv);
        // Dimmed items are drawn at 30% opacity; since every row is newly inflated, the reduced
        // opacity never carries over to another item.
        if (items.get(position).isDimmed())
            textView.setAlpha(0.3f);
        textView.setText(items.get(position).getLabel());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = createItemView(position, parent);
        view.setBackgroundColor(getContext().getResources().getColor(R.color.card_background));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent);
    }
}
