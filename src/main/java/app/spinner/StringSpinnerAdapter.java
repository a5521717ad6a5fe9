/*
 * Shows plain strings in a spinner, inflating a fresh row for every position and leaving
 * convertView unused. The dropdown and the closed spinner share the builder, and only the dropdown
 * rows get the card background.
 */
package app.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlerel.fenlerel.R;

import java.util.List;

/**
 * A spinner adapter to display String data.
 */
public class StringSpinnerAdapter extends ArrayAdapter<String> {
    private List<String> items;

    public StringSpinnerAdapter(Context context, int resourceID, List<String> list) {
        super(context, resourceID, list);
        this.items = list;
    }

    // Create custom view for spinner item
    private View createStringView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.item_spinner_title_tv);
        // The text is read from the list passed to the constructor at the given position.
        textView.setText(items.get(position));

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = createStringView(position, convertView, parent);
        // The colour is set on the row's root view after building, so the closed spinner keeps the
        // layout's own background.
        view.setBackgroundColor(getContext().getResources().getColor(R.color.card_background));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createStringView(position, convertView, parent);
    }

}
