/*
 * Spinner adapter that shows tariff provider names as text rows, drawing the row at
 * selectedPosition with a bold layout and the others with the regular one. getView and
 * getDropDownView both build rows through getItemView; dropdown rows also get the card background
 * colour.
 */
package app.tariff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlerel.fenlerel.R;

import java.util.List;

/**
 * Spinner adapter
 * Represents tariff providers
 */

public final class TariffSpinnerAdapter extends ArrayAdapter<String> {
    private List<String> items;
    /**
     * Null means no row is bold; setting it does not redraw anything, the value only applies to
     * views requested afterwards.
     */
    private Integer selectedPosition;

    public TariffSpinnerAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);

        this.items = items;
    }

    /**
     * Inflates the item view, using the bold layout for the selected position
     */
    private final View getItemView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        Integer selected = this.selectedPosition;
        int layoutId = selected != null && position == selected ? R.layout.item_spinner_bold : R.layout.item_spinner;
        // A recycled view is reused only if its tag holds the same layout id; with selected 2, a
        // bold view recycled into position 1 fails the check, so a regular row is inflated and
        // tagged.
        if (convertView == null || !Integer.valueOf(layoutId).equals(convertView.getTag())) {
            convertView = inflater.inflate(layoutId, parent, false);
            convertView.setTag(layoutId);
        }

        ((TextView)convertView.findViewById(R.id.item_spinner_title_tv)).setText(this.items.get(position));
        return convertView;
    }

    public final Integer getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(Integer position) {
        this.selectedPosition = position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = this.getItemView(position, convertView, parent);
        view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.card_background));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = this.getItemView(position, convertView, parent);
        return view;
    }
}
