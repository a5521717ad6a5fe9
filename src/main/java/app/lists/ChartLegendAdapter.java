/*
 * Feeds a RecyclerView chart legend with one row per ChartEntry, each showing a color dot, a title
 * and the value. setItems swaps the whole list and redraws every row.
 */
package app.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.widget.CircleView;

import java.util.List;

public class ChartLegendAdapter extends RecyclerView.Adapter<ChartLegendAdapter.ChartLegendViewHolder> {

    private List<ChartEntry> items;

    /**
     * Keeps the caller's list reference. A null list shows zero rows.
     */
    public void setItems(List<ChartEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ChartLegendAdapter.ChartLegendViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ChartLegendAdapter.ChartLegendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_chart_tag, parent, false);
        return new ChartLegendViewHolder(view);
    }

    class ChartLegendViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView valueText;
        private CircleView colorView;

        private ChartEntry entry;

        ChartLegendViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_chart_tag_title_tv);
            valueText = itemView.findViewById(R.id.item_chart_tag_value_tv);
            colorView = itemView.findViewById(R.id.item_chart_tag_color_cv);
        }

        void bind(int position) {
            entry = items.get(position);
            String titleString;
            // The literal name Other is replaced by the localized string, and any other name is
            // shown as given. A value of 42 is shown as the text 42.
            if(entry.name().equals("Other"))
                titleString = itemView.getContext().getString(R.string.other);
            else
                titleString = entry.name();
            titleText.setText(titleString);
            colorView.setColor(entry.color());
            valueText.setText(String.valueOf(entry.value()));
        }
    }
}
