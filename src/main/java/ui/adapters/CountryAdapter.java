/*
 * Lists countries in a RecyclerView, each row showing a localized name and a flag built from the
 * country code, and reports a tapped row's country to the listener. The list is empty until
 * setCountries supplies one; each call replaces it and redraws every row.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Country;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    private List<Country> countries;
    private CountryListener listener;

    public interface CountryListener {
       void onCountrySelected(Country country);
    }

    public CountryAdapter(CountryListener listener){
        this.listener = listener;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_country, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps bind from being called before
        // setCountries.
        return countries == null || countries.isEmpty() ? 0 : countries.size();
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView flagView;
        /**
         * Set on each bind, so a click on a recycled row reports the country it shows now.
         */
        private Country country;

        CountryViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.item_choose_country_name_tv);
            flagView = itemView.findViewById(R.id.item_choose_country_flag_iv);

            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            // With a null listener, taps do nothing.
            if (listener != null) {
                listener.onCountrySelected(country);
            }
        }

        void bind(int position){
            country = countries.get(position);
            // getNameRes is a string resource id, resolved through the row's resources.
            nameView.setText(itemView.getResources().getString(country.getNameRes()));
            flagView.setText(Country.Companion.localeToEmoji(country.getCode()));
        }
    }
}
