/*
 * Backs a searchable country dropdown. The full list stays in countries, while filteredCountries
 * holds what is shown, and getItem, getCount and getView all read that filtered copy. The Filter
 * computes matches off the UI thread in performFiltering, then replaces the shown list in
 * publishResults and redraws. Tapping a row passes its Country to the onClick function given to
 * the constructor.
 */
package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Country;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class CountryAdapter extends ArrayAdapter<Country> {

    private final List<Country> countries;
    private final Function1<Country, Unit> onClick;
    private final List<Country> filteredCountries;
    private final Filter countryFilter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<Country> filtered;
            // A null or empty query returns the full list itself, which publishResults then copies
            // back into filteredCountries.
            if (constraint == null || constraint.length() == 0) {
                //no constraint given, just return all the data. (no search)
                filtered = countries;
                results.values = filtered;
                results.count = filtered.size();
            } else {
                List<Country> nFilteredList = new ArrayList<>();

                // Both query and names are lowercased with the default locale and the query is
                // trimmed, so matching is a case-insensitive substring test. Typing " GER " gives
                // ger, which matches Germany and Algeria.
                String constraintString = StringsKt.trim((CharSequence) constraint.toString().toLowerCase(Locale.getDefault())).toString();

                for (Country country : countries) {
                    String countryString = country.getCountryName().toLowerCase(Locale.getDefault());
                    if (countryString.contains(constraintString)) {
                        nFilteredList.add(country);
                    }
                }
                results.values = nFilteredList;
                results.count = nFilteredList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing first means a null result or non-list values leave the dropdown empty. Only
            // Country elements are copied in.
            filteredCountries.clear();
            Object values = results == null ? null : results.values;
            List<?> resultList = values instanceof List<?> ? (List<?>)values : null;
            if (resultList != null) {
                Collection<Country> matchingCountries = new ArrayList<>();

                for (Object element : resultList) {
                    if (element instanceof Country) {
                        matchingCountries.add((Country) element);
                    }
                }

                filteredCountries.addAll(matchingCountries);
            }
            CountryAdapter.this.notifyDataSetChanged();
        }
    };

    public CountryAdapter(Context context, List<Country> countries, Function1<? super Country, Unit> onClick) {
        super(context, 0, countries);
        this.countries = countries;
        this.onClick = (Function1<Country, Unit>) onClick;
        // A separate mutable copy, so clearing it during filtering never touches the original list
        // passed to super.
        List<Country> mutableList = CollectionsKt.toMutableList(this.countries);
        this.filteredCountries = mutableList;
    }

    private static final void onItemClick(CountryAdapter adapter, Country country, View view) {
        adapter.onClick.invoke(country);
    }

    @Override
    public Country getItem(int position) {
        return this.filteredCountries.get(position);
    }

    @Override
    public int getCount() {
        return this.filteredCountries.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Removes the dropdown container's padding and returns the recycled view unchanged.
        parent.setPadding(0, 0, 0, 0);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return this.countryFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView;
        if (convertView == null) {
            // Reuses convertView when one is given and otherwise inflates a new row.
            listItemView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_choose_country, parent, false);
        } else {
            listItemView = convertView;
        }

        Country country = this.getItem(position);
        TextView nameText = (TextView) listItemView.findViewById(R.id.item_choose_country_name_tv);
        if (nameText != null) {
            nameText.setText(country.getCountryName());
        }

        TextView flagText = (TextView) listItemView.findViewById(R.id.item_choose_country_flag_iv);
        if (flagText != null) {
            // The flag is text built from the country code by localeToEmoji.
            flagText.setText(Country.Companion.localeToEmoji(country.getCode()));
        }

        // The listener is reset on every call, so a recycled row reports the country it now shows.
        listItemView.setOnClickListener(view -> onItemClick(this, country, view));
        return listItemView;
    }
}
