/*
 * Shows an editable list of day entries built from parallel title and value arrays in the fragment
 * arguments, and hands the edited values back to the hosting activity. newInstance packs the
 * arrays into a bundle, and onViewCreated then calls initViews to rebuild ActiveDay objects from
 * that bundle and give them to the adapter. The toolbar's select-all sets every value to 1, while
 * the adapter's all-active callback switches that toolbar action off or on. Attaching hides the
 * host's toolbar and detaching shows it again; onBack collects the values in list order and passes
 * them to the listener.
 */
package activedays.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.ActiveDay;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.SwitchingTimesActivity;
import com.fenlerel.fenlerel.ui.toolbar.ActiveDaysToolbar;

import activedays.ActiveDayAdapter;

import app.base.BaseFragment;

import app.text.GradientBackgrounds;

import java.util.ArrayList;
import java.util.List;

public class ActiveDaysFragment extends BaseFragment implements ActiveDaysToolbar.ActiveDaysListener,
        ActiveDayAdapter.OnAllDaysActiveListener {

    private RecyclerView daysRecycler;
    private ActiveDaysToolbar daysToolbar;
    private ConstraintLayout background;

    /**
     * The days list is shared with the adapter through setDays, and onSelectAll and onBack work on
     * this same list.
     */
    ActiveDayAdapter daysAdapter;
    ActiveDaysListener listener;
    List<ActiveDay> days;

    public ActiveDaysFragment() {
    }

    private void initViews(View view) {
        daysRecycler = view.findViewById(R.id.active_days_recycler_view_rv);
        daysToolbar = view.findViewById(R.id.fragment_action_days_toolbar);
        background = view.findViewById(R.id.fragment_active_days_bg);
        daysToolbar.setListener(this);

        daysAdapter = new ActiveDayAdapter();
        daysRecycler.setAdapter(daysAdapter);
        GradientBackgrounds.applyBackground(getContext(), background);

        // Both keys are set only by newInstance, so the fragment must be created through it. The
        // loop runs over titles.size(), so the values array needs at least that many elements.
        List<String> titles = getArguments().getStringArrayList("active_days_titles");
        int[] values = getArguments().getIntArray("active_days_values");

        days = new ArrayList<>();

        for (int i = 0; i < titles.size(); i++) {
            // The list index becomes the entry's id. For example, titles ["Mon","Tue"] with values
            // [1,0] give ActiveDay(0,1,"Mon") and ActiveDay(1,0,"Tue").
            days.add(new ActiveDay(i, values[i], titles.get(i)));
        }

        daysAdapter.setListener(this);
        daysAdapter.setDays(days);
    }

    public static ActiveDaysFragment newInstance(int[] values, ArrayList<String> titles) {
        ActiveDaysFragment fragment = new ActiveDaysFragment();
        Bundle bundle = new Bundle();
        bundle.putIntArray("active_days_values", values);
        bundle.putStringArrayList("active_days_titles", titles);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSelectAll() {
        for (ActiveDay day : days) {
            // The objects are changed in place, and the same list is passed to setDays again so
            // that the adapter shows the new values.
            day.setValue(1);
        }
        daysAdapter.setDays(days);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // The host must be a SwitchingTimesActivity that also implements ActiveDaysListener.
            // Otherwise the cast or the assignment cannot succeed.
            SwitchingTimesActivity activity = (SwitchingTimesActivity) getActivity();
            activity.hideToolbar();
            this.listener = activity;
        }
    }

    @Override
    public void onAllDaysActiveChanged(boolean val) {
        daysToolbar.setSelectAllDisabled(val);
    }

    @Override
    protected void onExitAnimationEnd() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_active_days, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() != null) {
            ((SwitchingTimesActivity) getActivity()).showToolbar();
        }
    }

    public interface ActiveDaysListener {
        public void onDaysChanged(int[] days);
    }

    @Override
    public void onBack() {
        // The array follows list order, so index i matches the i-th value passed to newInstance.
        // For example, three days after select-all give [1,1,1].
        int[] days = new int[this.days.size()];
        for (int i = 0; i < this.days.size(); i++) {
            days[i] = this.days.get(i).getValue();
        }
        listener.onDaysChanged(days);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

}
