/*
 * Screen for searching device names: the presenter fills the adapter once the base fragment calls
 * onExitAnimationEnd, typing filters the list, and a tap hands the tapped name to the presenter,
 * which may close the screen through closeSearch.
 */
package app.devicesearch;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.text.GradientBackgrounds;

/**
 * Searchable list of the device names of the chosen type. Picking one stores it and returns to
 * the add form.
 */
public class DeviceSearchFragment extends BaseFragment<SearchPresenter> implements SearchView {

    /**
     * Implemented by the host activity: the add form asks it to open this search.
     */
    public interface OnSearchDoneListener {
        void onFinished();
    }

    /**
     * Holds every name; filtering changes only what the list shows.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public void onAttach(Context context) {
        // Injection is skipped when there is no activity, and it runs before super.onAttach.
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getDeviceComponent().inject(this);
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_search, container, false);
        GradientBackgrounds.applyBackground(getContext(), (ConstraintLayout) view.findViewById(R.id.fragment_device_search_bg));

        // Starts empty; showItems fills it.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = view.findViewById(R.id.fragment_device_search_lv);
        listView.setAdapter(adapter);
        // getItem reads the filtered list, so a tapped position yields the visible name even while
        // a filter is active.
        listView.setOnItemClickListener((parent, item, position, id) -> presenter.selectItem(adapter.getItem(position)));

        EditText searchInput = view.findViewById(R.id.fragment_device_search_et);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's filter runs off the main thread and keeps the names whose text,
                // or any space-separated word in it, starts with the typed text, ignoring case.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    protected void onExitAnimationEnd() {
        presenter.loadItems();
    }

    @Override
    public void showItems(List<String> items) {
        // clear followed by addAll replaces any earlier list instead of appending to it.
        adapter.clear();
        adapter.addAll(items);
    }

    @Override
    public void closeSearch() {
        if (getActivity() != null) {
            // Leaves through the activity's back handling; nothing happens without an activity.
            getActivity().onBackPressed();
        }
    }
}
