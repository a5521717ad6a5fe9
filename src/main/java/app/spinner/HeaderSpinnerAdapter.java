/*
 * Feeds a list of labels to a spinner, reusing recycled rows and keeping the first position
 * unselectable. Each row greys out a label whose HeatingType is NONE and restores the row's
 * original text colour otherwise. Dropdown rows are the same views with a card background.
 */
package app.spinner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.enduser.HeatingType;

import com.fenlerel.fenlerel.R;

import java.util.List;

/**
 * A spinner adapter for String items; the first item is disabled.
 */
public final class HeaderSpinnerAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final List<String> items;
    private final boolean bold;

    public HeaderSpinnerAdapter(Context context, int resourceID, List<String> list, boolean bold) {
        super(context, resourceID, list);
        this.context = context;
        this.items = list;
        this.bold = bold;
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent) {
        // The dropdown row is built by getView, so the recycling and colouring rules apply to
        // both.
        View view = this.getView(pos, convertView, parent);
        view.setBackgroundColor(ContextCompat.getColor(this.context, R.color.card_background));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater v = LayoutInflater.from(this.context);
        int id = this.bold ? R.layout.item_spinner_bold : R.layout.item_spinner;
        View view = convertView;
        // A recycled row is reused as is; only a missing one is inflated, bold or plain according
        // to the constructor flag.
        if (view == null) {
            view = v.inflate(id, parent, false);
        }

        TextView tvName = (TextView) view.findViewById(R.id.item_spinner_title_tv);
        // The original colours are stored in the tag the first time a row is bound, so a recycled
        // row that was greyed can get its colours back.
        if (!(tvName.getTag() instanceof ColorStateList)) {
            tvName.setTag(tvName.getTextColors());
        }
        String item = this.items.get(position);
        // A label that maps to HeatingType.NONE is drawn in the muted colour.
        if (HeatingType.companion.fromLabel(item, this.context) == HeatingType.NONE) {
            tvName.setTextColor(this.context.getColor(R.color.base_50));
        } else {
            tvName.setTextColor((ColorStateList) tvName.getTag());
        }

        tvName.setText(item);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is disabled whatever the list holds.
        return position != 0 && super.isEnabled(position);
    }
}
