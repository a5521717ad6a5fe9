/*
 * Lists display languages in a RecyclerView, each row showing the language name and a flag, and
 * reports a tapped row's language to the listener. setLanguages replaces the list and redraws
 * every row. Rows inflate item_choose_language but look up the same view ids the country rows use.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.locale.DisplayLanguage;

import java.util.List;

public class DisplayLanguageAdapter extends RecyclerView.Adapter<DisplayLanguageAdapter.LanguageViewHolder> {
    private List<DisplayLanguage> languages;
    private LanguageListener listener;

    public interface LanguageListener {
       void onLanguageSelected(DisplayLanguage language);
    }

    public DisplayLanguageAdapter(LanguageListener listener){
        this.listener = listener;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_language, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setLanguages(List<DisplayLanguage> languages) {
        this.languages = languages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bind never runs before setLanguages.
        return languages == null || languages.isEmpty() ? 0 : languages.size();
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView flagView;
        /**
         * Updated on each bind, so a click on a recycled row reports the language shown now; with
         * a null listener, taps do nothing.
         */
        private DisplayLanguage language;

        LanguageViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.item_choose_country_name_tv);
            flagView = itemView.findViewById(R.id.item_choose_country_flag_iv);

            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            if (listener != null) {
                listener.onLanguageSelected(language);
            }
        }

        void bind(int position){
            language = languages.get(position);
            nameView.setText(language.getName());
            // The int overload of setText resolves getFlagIconRes as a string resource id.
            flagView.setText(language.getFlagIconRes());
        }
    }
}
