/*
 * Recycler adapter for the tag picker. update replaces the full list and the selected tag and
 * resets the shown rows to all tags, so any earlier filter is dropped. getFilter narrows the shown
 * rows to tags whose name contains the query. Each row shows the name, a colour dot and a check on
 * the selected tag, and a tap hands the tag to the listener.
 */
package tagadapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.ISensorTag;
import com.fenlerel.fenlerel.ui.widget.CircleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the end user's tags, marks the current one and filters by name.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> implements Filterable {

    public interface Listener {
        void onTagSelected(ISensorTag sensorTag);
    }

    private final Listener listener;
    /**
     * allTags is what the filter searches; shownTags is what the rows show and count.
     */
    private final List<ISensorTag> allTags = new ArrayList<>();
    private final List<ISensorTag> shownTags = new ArrayList<>();
    /**
     * May be null, and then no row is checked.
     */
    private ISensorTag selectedTag;

    public TagAdapter(Listener listener) {
        this.listener = listener;
    }

    public void update(List<ISensorTag> tags, ISensorTag selectedTag) {
        this.selectedTag = selectedTag;
        allTags.clear();
        allTags.addAll(tags);
        shownTags.clear();
        shownTags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        holder.bind(shownTags.get(position));
    }

    @Override
    public int getItemCount() {
        return shownTags.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // By Filter's contract this runs on a worker thread and publishResults runs on the
            // main thread, so shownTags only changes on the main thread.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lower-cased with Locale.ROOT after the query is trimmed, so " KIT
                // " matches "Kitchen". An empty or null query matches every tag that has a name.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<ISensorTag> matches = new ArrayList<>();
                for (ISensorTag tag : allTags) {
                    // A tag whose name is null never matches, not even an empty query.
                    if (tag.name() != null && tag.name().toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(tag);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shownTags.clear();
                // results.values is always the list built in performFiltering, so the cast holds.
                shownTags.addAll((List<ISensorTag>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        private final CircleView colorView;
        private final TextView nameView;
        private final ImageView checkView;

        TagViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.item_tag_color_cv);
            nameView = itemView.findViewById(R.id.item_tag_name_tv);
            checkView = itemView.findViewById(R.id.item_tag_check_iv);
        }

        void bind(ISensorTag tag) {
            nameView.setText(tag.name());
            // A null, empty or unparseable colour hides the dot with INVISIBLE, which keeps its
            // space so that names stay aligned.
            if (tag.color() != null && !tag.color().isEmpty()) {
                try {
                    colorView.setColor(Color.parseColor(tag.color()));
                    colorView.setVisibility(View.VISIBLE);
                } catch (IllegalArgumentException e) {
                    colorView.setVisibility(View.INVISIBLE);
                }
            } else {
                colorView.setVisibility(View.INVISIBLE);
            }
            // Rows are compared by id, so a different object with the same id is still checked; a
            // selected tag with a null id checks no row.
            boolean selected = selectedTag != null && selectedTag.id() != null && selectedTag.id().equals(tag.id());
            checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            // The listener is set again on every bind, so a recycled row always reports the tag it
            // now shows.
            itemView.setOnClickListener(v -> listener.onTagSelected(tag));
        }
    }
}
