/*
 * Shows the name of each OEM in a spinner, inflating a new plain row on every call; convertView is
 * accepted but not used. The dropdown rows reuse the same row builder and add the card background.
 */
package app.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.OEM;

import java.util.List;

/**
 * A spinner adapter to display OEM data.
 */
public class OemSpinnerAdapter extends ArrayAdapter<OEM> {
    private List<OEM> oems;

    public OemSpinnerAdapter(Context context, int resourceID, List<OEM> list) {
        super(context, resourceID, list);
        this.oems = list;
    }

    // Create custom view for spinner item
    private View createOemView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.item_spinner_title_tv);
        // The row text comes from the OEM's name field at the given position in the list passed to
        // the constructor.
        textView.setText(oems.get(position).name);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = createOemView(position, convertView, parent);
        // Only the dropdown rows get the background colour; the closed spinner shows the row as
        // inflated.
        view.setBackgroundColor(getContext().getResources().getColor(R.color.card_background));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createOemView(position, convertView, parent);
    }

}
