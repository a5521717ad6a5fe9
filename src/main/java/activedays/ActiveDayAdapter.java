/*
 * Shows ActiveDay items in a RecyclerView, one row each with a name, a check mark shown when the
 * day's value is nonzero, and a border. setDays replaces the whole list, and tapping a row flips
 * that day's value between 0 and 1 in place. Both report to the listener whether every day now has
 * a nonzero value, so setListener must be called before setDays or any tap, since neither checks
 * for null.
 */
package activedays;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.ActiveDay;

import java.util.ArrayList;
import java.util.List;

public class ActiveDayAdapter extends RecyclerView.Adapter<ActiveDayAdapter.DayViewHolder> {

    private List<ActiveDay> days = new ArrayList<>();

    private OnAllDaysActiveListener listener;

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_day_item, parent, false);

        return new DayViewHolder(root);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        holder.bind(position, days.get(position));
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public void setDays(List<ActiveDay> days) {
        this.days.clear();
        this.days.addAll(days);
        // The listener is told before the rows are refreshed; an empty list reports true because
        // the loop finds no zero.
        listener.onAllDaysActiveChanged(allDaysActive());
        notifyDataSetChanged();
    }

    /**
     * Stops at the first day whose value is 0; values 1,1,0 give false, and 1,2,1 give true.
     */
    private boolean allDaysActive() {
        for (ActiveDay day : days) {
            if (day.getValue() == 0) {
                return false;
            }
        }
        return true;
    }

    public interface OnAllDaysActiveListener {
        void onAllDaysActiveChanged(boolean active);
    }

    public void setListener(OnAllDaysActiveListener listener) {
        this.listener = listener;
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView checkView;
        private View borderView;

        public DayViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_active_day_name_tv);
            checkView = (ImageView) itemView.findViewById(R.id.item_active_day_check_iv);
            borderView = itemView.findViewById(R.id.item_active_day_border_v);
        }

        private void updateCheckVisibility(int value) {

            if (value == 0) {
                checkView.setVisibility(View.INVISIBLE);
            } else {
                checkView.setVisibility(View.VISIBLE);
            }
        }

        private void toggleDay(ActiveDay day, View view) {
            int newValue;

            // Any nonzero value, not only 1, toggles to 0.
            if (day.getValue() == 0) {
                newValue = 1;
            } else {
                newValue = 0;
            }

            // Only the check icon is changed here, not through the adapter, so the row is not
            // rebound.
            updateCheckVisibility(newValue);
            day.setValue(newValue);
            listener.onAllDaysActiveChanged(allDaysActive());
        }

        public void bind(int position, ActiveDay day) {
            nameView.setText(day.getName());
            updateCheckVisibility(day.getValue());
            // The lambda captures this day object, so a recycled holder gets a new click listener
            // on each bind.
            itemView.setOnClickListener((view) -> toggleDay(day, view));
            // With seven days, position 6 is the last row, and its border is hidden; all other
            // positions show it.
            if (position == 6) {
                borderView.setVisibility(View.INVISIBLE);
            } else {
                borderView.setVisibility(View.VISIBLE);
            }
        }
    }

}
