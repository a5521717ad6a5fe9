/*
 * RecyclerView adapter that shows each integer with a unit suffix chosen by the size of the list.
 * Tapping a row sends (position, value) to the callback, records the position in selectedIndex and
 * rebinds every row. ConstantCurrentSettingDialog builds it over its values list with a
 * SelectionHandler as the callback.
 */
package app.ui.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class ValueAdapter extends RecyclerView.Adapter<ValueAdapter.ValueViewHolder> {
    private final Function2<Integer, Integer, Unit> onValueSelected;
    private final List<Integer> values;
    private int selectedIndex;

    public ValueAdapter(List<Integer> values, Function2<? super Integer, ? super Integer, Unit> onValueSelected) {
        super();
        Intrinsics.checkNotNullParameter(values, "values");
        Intrinsics.checkNotNullParameter(onValueSelected, "onValueSelected");
        this.values = values;
        // The cast narrows the wildcard type; it is only ever invoked with two Integers, so it
        // holds.
        this.onValueSelected = (Function2<Integer, Integer, Unit>) onValueSelected;
        this.selectedIndex = -1;
    }

    public final class ValueViewHolder extends RecyclerView.ViewHolder {
        private final TextView valueTv;

        public ValueViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View found = itemView.findViewById(R.id.carChargerSettingValue);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.carChargerSettingValue)");
            this.valueTv = (TextView) found;
        }

        private static final void onItemClicked(ValueAdapter this$0, int position, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            // position is the one captured when the row was bound, and the value is looked up
            // again from the shared list at tap time.
            this$0.onValueSelected.invoke(position, this$0.values.get(position));
            this$0.selectedIndex = position;
            // A full rebind reinstalls every click listener with the current positions.
            this$0.notifyDataSetChanged();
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
            // Holders are reused while scrolling, so the listener is replaced on every bind to
            // carry the current position.
            this.valueTv.setOnClickListener((v) -> onItemClicked(ValueAdapter.this, position, v));
        }
    }

    @Override
    public void onBindViewHolder(ValueViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(position);
    }

    @Override
    public ValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_car_charger_setting, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ValueViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, and bind is never called.
        return values.size();
    }
}
