/*
 * Shows a list of companies in a RecyclerView, with a case-insensitive text filter and at most one
 * row drawn in bold as selected. The full list in companies is the source. filteredCompanies is a
 * copy rebuilt from it by filter and resetFilter, and only that copy sets the item count and the
 * row binding. A row click maps the filtered row back to a full-list company by title and passes
 * that company to the listener.
 */
package app.company;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.Company;

import java.util.ArrayList;
import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {

    /**
     * Full, unfiltered set. filter and resetFilter read it, and a row click looks the company up
     * here.
     */
    public List<Company> companies;
    /**
     * Rows actually displayed. Positions passed to bind index into this list, so each replacement
     * is followed by notifyDataSetChanged.
     */
    public List<Company> filteredCompanies;
    OnCompanySelectedListener listener;
    /**
     * Id of the company shown as selected (in bold); null when none is.
     */
    private String selectedId;

    public CompanyAdapter(List<Company> companies, OnCompanySelectedListener listener) {

        this.companies = companies;
        // A separate list, so filtering replaces filteredCompanies without changing the list the
        // caller passed in.
        this.filteredCompanies = new ArrayList<>(this.companies);
        this.listener = listener;
    }

    public CompanyAdapter() {
        // Starts empty with no listener; setListener and setCompanies supply them later.
        this(new ArrayList<>(), null);
    }

    public void setListener(OnCompanySelectedListener listener) {
        this.listener = listener;
    }

    public void setCompanies(List<Company> companies) {
        // A plain replacement clears any bold selection.
        setCompaniesWithSelection(companies, null);
    }

    /**
     * Replaces the full set, clears the text filter and marks the company with selectedId.
     */
    public void setCompaniesWithSelection(List<Company> companies, String selectedId) {
        this.companies = companies;
        this.selectedId = selectedId;
        resetFilter();
    }

    public void filter(String query) {
        // An empty query shows the whole list again.
        if (query.isEmpty()) {
            resetFilter();
        } else {
            List<Company> filteredList = new ArrayList<>();
            for (Company company : companies) {
                // Case-insensitive substring match on name; e.g. the query "SOL" matches a company
                // named "Solar Ltd".
                if (company.name.toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(company);
                }
            }

            this.filteredCompanies = new ArrayList<>(filteredList);
            // The whole set is redrawn, since rows may appear or vanish at any position.
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return filteredCompanies.size();
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Rows use the spinner item layout, and the holder finds its title TextView.
        View contactView = inflater.inflate(R.layout.item_spinner, parent, false);

        return new CompanyViewHolder(contactView);
    }

    public void resetFilter() {
        // Rebuilds the visible rows from the full set, which drops the current filter.
        this.filteredCompanies = new ArrayList<>(this.companies);
        notifyDataSetChanged();
    }

    public interface OnCompanySelectedListener {
        void onCompanySelected(Company company);
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.item_spinner_title_tv);
        }

        void bind(int position) {
            titleView.setText(filteredCompanies.get(position).title());
            // A row is bold only when a selection id is set and equals that row's id, so rows with
            // a null id never match.
            boolean selected = selectedId != null && selectedId.equals(filteredCompanies.get(position).id);
            titleView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // The click handler keeps the position this row had when it was bound.
            titleView.setOnClickListener(v -> onItemClicked(position, v));
        }

        // Looks up the full-list company whose title matches the clicked filtered row
        private void onItemClicked(int position, View v) {
            // Only the first company with an equal title is reported, so with duplicate titles the
            // earliest one in the full list wins.
            for (Company company : companies) {
                if (company.title().equals(filteredCompanies.get(position).title())) {
                    listener.onCompanySelected(company);
                    break;
                }
            }

        }
    }
}
