package app.ui.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;

import java.util.List;

import pc.p_2;

import app.collections.h_2;

/**
 * Reports each tap as an index and value pair; the unit shown depends only on the list size.
 */
public final class ValueAdapter extends RecyclerView.g_2<ValueAdapter.ValueViewHolder> {
    private final p_2<Integer, Integer, hc.p_2> onValueSelected;
    private final List<Integer> values;
    private int selectedIndex;

    public ValueAdapter(List<Integer> values, p_2<? super Integer, ? super Integer, hc.p_2> onValueSelected) {
        super();
        h_2.f(values, "values");
        h_2.f(onValueSelected, "onValueSelected");
        this.values = values;
        this.onValueSelected = (p_2<Integer, Integer, hc.p_2>) onValueSelected;
        this.selectedIndex = -1;
    }

    public final class ValueViewHolder extends RecyclerView.d0_2 {
        private final TextView valueTv;

        public ValueViewHolder(View itemView) {
            super(itemView);
            h_2.f(itemView, "itemView");
            View found = itemView.findViewById(R.id.carChargerSettingValue);
            h_2.e(found, "itemView.findViewById(R.id.carChargerSettingValue)");
            this.valueTv = (TextView) found;
        }

        private static final void onItemClicked(ValueAdapter this$0, int position, View it) {
            h_2.f(this$0, "this$0");
            // The callback receives index and value: tapping row 3 of [0, 5, 10, 15] sends (3,
            // 15).
            this$0.onValueSelected.c(position, this$0.values.get(position));
            this$0.selectedIndex = position;
            this$0.h();
        }

        public final void bind(int position) {
            TextView textView = this.valueTv;
            String text;
            StringBuilder builder;
            // The unit shown depends on how many values the list holds
            if (values.size() == 101) {
                builder = new StringBuilder();
                text = builder.append(values.get(position).intValue()).append(" %").toString();
            } else if (51 <= values.size() && values.size() < 1000) {
                builder = new StringBuilder();
                text = builder.append(values.get(position).intValue()).append(" kWh").toString();
            } else if (values.size() > 50) {
                builder = new StringBuilder();
                text = builder.append(values.get(position).intValue()).append(" W").toString();
            } else {
                builder = new StringBuilder();
                text = builder.append(values.get(position).intValue()).append(" [A]").toString();
            }

            textView.setText(text);
            // The listener captures this bind's position, so rebinding a recycled view replaces
            // it.
            this.valueTv.setOnClickListener((v) -> onItemClicked(ValueAdapter.this, position, v));
        }
    }

    @Override
    public void m(ValueViewHolder holder, int position) {
        h_2.f(holder, "holder");
        holder.bind(position);
    }

    @Override
    public ValueViewHolder o(ViewGroup parent, int viewType) {
        h_2.f(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_car_charger_setting, parent, false);
        h_2.e(view, "view");
        return new ValueViewHolder(view);
    }

    @Override
    public int c() {
        // The row count tracks the caller's list directly, because the constructor stores the
        // reference without copying.
        return values.size();
    }
}
