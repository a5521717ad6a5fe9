/*
 * Binds a sorted list of tariff periods to horizontal rows. Each row is coloured by its tariff,
 * sized to a width computed elsewhere and shows a price formatted for the app language. setItems
 * replaces the list, sorts it by start time and sets editability and language together. In
 * editable mode a tap on a row asks the OnItemDeleteListener to delete it and passes a copy of the
 * list without that item. getItems returns the same list the adapter binds, so
 * TariffSettingsWidget edits it directly.
 */
package com.fenlerel.fenlerel.ui.main.tariffsettings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import org.jetbrains.annotations.NotNull;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TariffSettingsAdapter extends RecyclerView.Adapter<TariffSettingsAdapter.TariffViewHolder> {

    /**
     * Live list: setItems stores the caller's list and sorts it in place, and getItems hands it
     * back without copying.
     */
    private List<TariffSettingsItemModel> items = new ArrayList<>();
    private OnItemDeleteListener listener;
    private boolean editable = false;

    /**
     * Read by every new view holder, so setItems must have supplied it before the first holder is
     * created.
     */
    private AppLang lang;

    public List<TariffSettingsItemModel> getItems() {
        return this.items;
    }

    @Override
    public void onBindViewHolder(@NotNull TariffSettingsAdapter.TariffViewHolder holder, int position) {
        holder.bind(position);
    }

    @NotNull
    @Override
    public TariffSettingsAdapter.TariffViewHolder onCreateViewHolder(@NotNull ViewGroup parent,
                                                                     int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tariff_settings, parent, false);
        return new TariffSettingsAdapter.TariffViewHolder(view);
    }

    public void setItems(List<TariffSettingsItemModel> items, boolean editable, AppLang lang) {
        this.items = items;
        this.editable = editable;
        // Sorts the caller's own list, so the caller also sees the new order.
        items.sort(new TimeComparator());

        this.lang = lang;

        notifyDataSetChanged();
    }

    public void setListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(TariffSettingsItemModel item, List<TariffSettingsItemModel> remainedItems);
    }


    class TariffViewHolder extends  RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private TextView priceView;
        private TextView timeView;
        private ImageView iconView;
        private NumberFormat numberFormat;

        TariffViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.tariff_settings_item_container);
            priceView = itemView.findViewById(R.id.tariff_settings_item_price);
            timeView = itemView.findViewById(R.id.tariff_settings_item_time);
            iconView = itemView.findViewById(R.id.tariff_settings_item_iv);

            // The locale comes from the language code and at least one fraction digit is kept,
            // e.g. 25 formats as 25.0 under English and as 25,0 under German.
            numberFormat = NumberFormat.getNumberInstance(new Locale(lang.getCode()));
            numberFormat.setMinimumFractionDigits(1);
        }

        private void notifyDelete(TariffSettingsItemModel item, View view) {
            if(listener != null) {
                // The copy leaves the adapter's list unchanged, and the listener decides what is
                // removed; remove drops only the first item equal to the tapped one.
                List<TariffSettingsItemModel> remainedItems = new ArrayList<> (items);
                remainedItems.remove(item);
                listener.onItemDelete(item, remainedItems);
            }
        }

        void bind(int position) {
            TariffSettingsItemModel item = items.get(position);
            // A null price shows an empty label.
            String priceStr = item.getPrice() != null ? numberFormat.format(item.getPrice()) : "";
            priceView.setText(priceStr);
            timeView.setText(item.getFrom());
            // Only the tariff value high gets the high background; any other value uses the low
            // one.
            container.setBackground(
                    item.getTariff().equals("high") ?
                            ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.bg_high_tariff_settings, null) :
                            ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.bg_low_tariff_settings, null));

            // The width is the pixel value already stored on the model by TariffSettingsWidget's
            // layout pass.
            container.getLayoutParams().width = (int)item.getWidth();

            // Non-editable rows clear the click listener, so a recycled view does not keep a
            // delete handler from an earlier bind.
            if (editable) {
                iconView.setVisibility(View.VISIBLE);
                itemView.setOnClickListener((v) -> notifyDelete(item, v));
            } else {
                iconView.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
            }
        }
    }
}
