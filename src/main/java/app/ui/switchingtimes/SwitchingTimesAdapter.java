/*
 * Lists switching-time entries in a RecyclerView. Each row shows the from-to range, abbreviated
 * day names or an all-days string, and the label of the action whose id matches the entry. Callers
 * supply day names, actions and a listener through setters, and rows through setSwitchingTimes,
 * which also sets readOnly and rebinds everything. Rows read these shared fields when bound, so
 * day names and actions should be set before the list is shown. In read-only mode, rows are bound
 * without a click listener.
 */
package app.ui.switchingtimes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.SwitchingTimesValue;

import selection.SelectItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchingTimesAdapter extends RecyclerView.Adapter<SwitchingTimesAdapter.SwitchingTimeViewHolder> {

    public interface SwitchingTimesListener {
        void onItemClicked(int position, SwitchingTimesValue value);

        void onNewItemRequested(int position);
    }

    class SwitchingTimeViewHolder extends RecyclerView.ViewHolder {
        private TextView timeRangeText;
        private TextView activeDaysText;
        private TextView actionText;

        /**
         * Linear search over the adapter's actions; with no match it returns null, and bindAction
         * leaves actionText as it was.
         */
        private SelectItem findActionById(int id) {
            for(SelectItem action: actions) {
                if(action.getId() == id) {
                    return action;
                }
            }
            return null;
        }

        SwitchingTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.timeRangeText = itemView.findViewById(R.id.swt_item_time_range_tv);
            this.activeDaysText = itemView.findViewById(R.id.swt_item_active_days_tv);
            this.actionText = itemView.findViewById(R.id.swt_item_action_tv);
        }

        private void bindAction(SwitchingTimesValue value) {
            SelectItem selectedAction = findActionById(value.getAction());
            if(selectedAction != null) {
                actionText.setText(selectedAction.getLabel());
            }
        }

        private void onItemClick(int position, SwitchingTimesValue value, View view) {
            listener.onItemClicked(position, value);
        }

        private void bindActiveDays(SwitchingTimesValue value) {
            StringBuilder daysStringBuilder = new StringBuilder();
            boolean allDays = true;
            // The loop runs over dayNames, so getActiveDays must have at least that many entries.
            // With names Mon..Sun and flags 1,1,0,1,1,1,1, the text is "Mon Tue Thu Fri Sat Sun "
            // with a trailing space. All seven flags set gives the all-days string, and an empty
            // dayNames also gives it.
            for (int i = 0; i < dayNames.size(); i++) {
                if (value.getActiveDays()[i] == 1) {
                    daysStringBuilder.append(dayNames.get(i))
                            .append(" ");
                } else {
                    allDays = false;
                }
            }
            activeDaysText.setText(allDays ? itemView.getContext().getString(R.string.switching_times_all_days) : daysStringBuilder.toString());
        }

        private void bindTimeRange(SwitchingTimesValue value) {
            String fromTime = value.getFrom();
            String toTime = value.getTo();

            timeRangeText.setText(fromTime + " - " + toTime);
        }

        void bind(int position, SwitchingTimesValue value) {
            bindTimeRange(value);
            bindActiveDays(value);
            bindAction(value);
            if (!readOnly) {
                itemView.setClickable(true);
                // The position captured here stays with the listener until the row is bound again.
                itemView.setOnClickListener(v -> onItemClick(position, value, v));
            } else {
                itemView.setClickable(false);
            }
        }
    }

    Map<Integer, String> dayNames = new HashMap<>();
    List<SwitchingTimesValue> switchingTimes = new ArrayList<>();
    List<SelectItem> actions = new ArrayList<>();

    boolean readOnly = false;
    SwitchingTimesListener listener;

    public void setDayNames(Map<Integer, String> values) {
        // Keys must run from 0 to size minus 1, and each name must have at least three characters;
        // e.g. "Monday" becomes "Mon". A missing key makes get return null and substring throw.
        for (int i = 0; i < values.values().size(); i++) {
            dayNames.put(i, values.get(i).substring(0, 3));
        }
    }

    public void setSwitchingTimes(List<SwitchingTimesValue> switchingTimes, boolean readOnly) {
        // The entries are copied into this adapter's own list, so later changes to the caller's
        // list are not shown until the next call.
        this.switchingTimes.clear();
        this.switchingTimes.addAll(switchingTimes);
        this.readOnly = readOnly;
        notifyDataSetChanged();
    }

    public void setListener(SwitchingTimesListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return switchingTimes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SwitchingTimeViewHolder viewHolder, int position) {
        SwitchingTimesValue value = switchingTimes.get(position);
        viewHolder.bind(position, value);
    }

    @NonNull
    @Override
    public SwitchingTimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.switching_time_item, viewGroup, false);
        return new SwitchingTimeViewHolder(itemView);
    }

    public void setActions(List<SelectItem> actions) {
        // No notify call here, so rows already bound keep their old labels until they are rebound.
        this.actions = actions;
    }
}
