/*
 * Adapts a list of SelectItem actions for an ArrayAdapter-backed picker, building a new row for
 * every call from both getView and getDropDownView. It reports a tapped row's item to the
 * ActionSelectedListener. Row 0 is styled as the top of the list and every other row as the bottom
 * part, and disabled items are only dimmed.
 */
package app.ui.switchingtimes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.fenlerel.R;

import selection.SelectItem;

import java.util.List;

public class SwitchingTimeActionAdapter extends ArrayAdapter<SelectItem> {

    public interface ActionSelectedListener {
        void onActionSelected(SelectItem action);
    }

    private List<SelectItem> actions;
    private int itemLayout;
    private ActionSelectedListener listener;

    public SwitchingTimeActionAdapter(@NonNull Context context, int resource, @NonNull List<SelectItem> objects, ActionSelectedListener listener) {
        super(context, resource, objects);
        this.actions = objects;
        this.itemLayout = resource;
        this.listener = listener;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, parent);
    }

    /**
     * convertView is ignored by both callers, so each request inflates a fresh row from
     * itemLayout, which must contain both ids looked up below.
     */
    private View createItemView(int position, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(itemLayout, parent, false);
        View divider = view.findViewById(R.id.action_item_divider_v);
        TextView valueText = view.findViewById(R.id.action_item_value_tv);
        // Only the first row hides its divider and uses the top background; e.g. with three
        // actions, rows 1 and 2 keep the divider and get the bottom background.
        if (position == 0) {
            divider.setVisibility(View.GONE);
            valueText.setBackground(view.getContext().getDrawable(R.drawable.switching_time_action_item_bg_top));
        } else {
            valueText.setBackground(view.getContext().getDrawable(R.drawable.switching_time_action_item_bg_bottom));
        }

        valueText.setText(actions.get(position).getLabel());
        // Dimming to 0.3 alpha is the only effect: the click listener below is still set, so a
        // disabled item still reaches the listener.
        if(actions.get(position).isDisabled()) {
            valueText.setAlpha(0.3f);
        }

        view.setOnClickListener((v) -> {
            onItemClicked(position, v);
        });
        return view;
    }

    private void onItemClicked(int position, View view) {
        listener.onActionSelected(actions.get(position));
    }
}
