/*
 * Shows a searchable company list and hands every user choice to the presenter. onCreateView binds
 * the views and sets up the toolbar and the RecyclerView with its adapter. Once the exit animation
 * ends, typing in the search field filters the adapter, and the presenter is asked to load
 * companies, which come back through showCompanies or showFilteredCompanies. Selecting a row or
 * pressing reset goes to the presenter, which then calls close(); close() requests back navigation
 * and tells the FilterHost activity. The presenter must be set before onCreateView, because the
 * toolbar setup already queries it.
 */
package companyfilter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.text.GradientBackgrounds;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.ui.toolbar.FilterToolbar;

import app.company.CompanyAdapter;
import com.fenlerel.fenlerel.data.model.api.Company;

import java.util.List;

/**
 * Fragment for filtering by company.
 */
public class CompanyFilterFragment extends BaseFragment<CompanyFilterActions> implements CompanyFilterView, CompanyAdapter.OnCompanySelectedListener {

    //region Declarations
    private FilterToolbar toolbar;

    private RecyclerView recyclerView;

    private EditText searchField;

    private ConstraintLayout rootLayout;

    private CompanyAdapter adapter;
    /**
     * Set in onAttach only when getActivity() is non-null; close() skips the notification while it is null.
     */
    private FilterHost host;
    //endregion

    public static CompanyFilterFragment newInstance() {
        return new CompanyFilterFragment();
    }

    //region Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_all_companies, container, false);
        // bindViews must run first: the background, toolbar and RecyclerView steps below all use
        // the fields it sets.
        bindViews(view);
        setupToolbar();
        GradientBackgrounds.applyOemBackground(getContext2(), rootLayout);
        // Creates the adapter that the search watcher and the show callbacks use later, so those
        // need onCreateView to have run.
        setupRecyclerView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getAppComponent().inject(this);
        }

        // Injection runs before super.onAttach and the host cast after it; both are skipped when getActivity() is
        // null.
        super.onAttach(context);
        if (getActivity() != null) {
            // Throws ClassCastException unless the object returned by getActivity() implements FilterHost.
            this.host = (FilterHost) getActivity();
        }
    }

    @Override
    protected void onExitAnimationEnd() {
        // Registered here rather than in onCreateView, so filtering and loading start only after
        // the exit animation; each call registers one more watcher.
        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text, not just the characters typed.
                adapter.filter(s.toString());
            }
        });
        presenter.loadCompanies();
    }

    //endregion

    //region Presenter callbacks
    @Override
    public void showCompanies(List<Company> companies) {
        adapter.setCompanies(companies);
    }

    @Override
    public void showFilteredCompanies(List<Company> companies, String selectedId) {
        // selectedId is the company id currently stored as the filter.
        adapter.setCompaniesWithSelection(companies, selectedId);
    }



    /**
     * Triggers back navigation on the activity and notifies the host.
     */
    @Override
    public void close() {
        if (getActivity() != null) {
            // Back navigation is requested first and the host notified second; each step is
            // skipped on its own null check.
            getActivity().onBackPressed();
        }

        if (host != null) {
            host.onFilterClosed();
        }
    }
    //endregion

    //region Adapter callbacks
    @Override
    public void onCompanySelected(Company company) {
        // The presenter stores this id as the filter and then calls close(), so a tap also leaves
        // the screen.
        presenter.selectCompany(company.id());
    }
    //endregion

    //region Internals
    private void bindViews(View view) {
        // Each cast assumes the view type in the layout; a mismatch throws ClassCastException
        // here.
        toolbar = (FilterToolbar) view.findViewById(R.id.fragment_filter_all_companies_toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_all_companies_rv);
        searchField = (EditText) view.findViewById(R.id.fragment_filter_all_companies_search_et);
        rootLayout = (ConstraintLayout) view.findViewById(R.id.fragment_filter_all_companies);
    }

    private void setupToolbar() {
        toolbar.showBackIcon();

        toolbar.setTitle(getString(R.string.all_companies));

        // Read once at creation; this class does not refresh the reset button's visibility
        // afterwards.
        toolbar.setResetVisible(presenter.isFilterActive());

        toolbar.setOnResetClick(this::onResetClick);

        toolbar.setOnCloseClick(this::onCloseClick);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new CompanyAdapter();
        // Without this listener, row taps would not reach onCompanySelected.
        adapter.setListener(this);

        recyclerView.setAdapter(adapter);
    }

    private void onResetClick(View view) {
        // The presenter clears the stored filter and then closes the screen through close().
        presenter.resetFilter();
    }

    private void onCloseClick(View view) {
        close();
    }

    /**
     * Must be implemented by whatever getActivity() returns, since onAttach casts it without a check.
     */
    public interface FilterHost {
        void onFilterClosed();
    }
    //endregion
}
