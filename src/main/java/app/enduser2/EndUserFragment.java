/*
 * Shows a paged, searchable list of end users and forwards user actions to an EndUserPresenter.
 * bindViews, run from onCreateView, wires up the toolbar, the recycler with its EndUserAdapter,
 * and the pull-to-refresh layout. The host activity, cast in onAttach, opens the forms and closes
 * the filter. Each time the last row is reported bound, the next page is requested; refresh, a
 * sort toggle and the end of the exit animation reload from page 0. Search text waits one second
 * on a Handler before the presenter is moved between search and view modes, and the ENVISION brand
 * uses an image instead of the floating add button.
 */
package app.enduser2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.api.ErrorCode;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;
import com.fenlerel.fenlerel.ui.toolbar.EndUsersToolbar;
import com.fenlerel.fenlerel.ui.widget.EmptyRecyclerView;

import java.util.List;

import app.base.BaseFragment;
import app.endusers.EndUsersPresenter.EndUsersMode;
import app.text.GradientBackgrounds;
import app.text.HtmlFormatter;
import dialog2.ErrorDescriptionDialog;
import logging.Logger;
import ui.adapters.EndUser;
import ui.adapters.EndUserAdapter;

public class EndUserFragment extends BaseFragment<EndUserPresenter> implements EndUserView, EndUserAdapter.EndUserListener,
        EndUsersToolbar.EndUsersListener {

    private EmptyRecyclerView recyclerView;
    private TextView newErrorText;
    private TextView totalText;
    private EndUsersToolbar toolbar;
    private FloatingActionButton addNewButton;
    private EndUserAdapter adapter;
    private EndUserFragmentHost listener;
    private ImageView addNewImage;
    private TextView noEndUsersText;
    private ConstraintLayout background;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set only by hideAddButton and never cleared in this class, so once hidden, scrolling no
     * longer brings the add control back.
     */
    private boolean addButtonHidden = false;
    /**
     * The search waiting on handler; each keystroke replaces it.
     */
    private Runnable pendingSearchRunnable;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();

    public EndUserFragment() {
    }

    private void setupToolbar() {

        this.toolbar.getSearch().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {

                // Debounce: only the last query within one second triggers a search
                handler.removeCallbacks(pendingSearchRunnable);
                pendingSearchRunnable = () -> {
                    applySearch(query);
                };

                // Example: typing "ab" and then "abc" within a second removes the first runnable,
                // so only "abc" is searched, one second after the last keystroke.
                handler.postDelayed(pendingSearchRunnable, 1000);

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String text) {
                // Returning false leaves submit to the SearchView's default handling; searches
                // start only from text changes.
                return false;
            }

            private void applySearch(String query) {
                // A debounced search that fires while no presenter is set is ignored.
                if (presenter == null)
                    return;

                // In search mode the query goes straight to page 0. Otherwise a non-empty query
                // first switches the toolbar and the presenter to search mode, and an empty one
                // switches both to view mode before searching.
                if (presenter.getMode() == EndUsersMode.SEARCH) {
                    ((EndUserPresenter) presenter).search(0, query);
                } else if (!query.isEmpty()) {
                    toolbar.setMode(EndUsersMode.SEARCH);
                    ((EndUserPresenter) presenter).setMode(EndUsersMode.SEARCH);
                    ((EndUserPresenter) presenter).search(0, query);
                } else {
                    toolbar.setMode(EndUsersMode.VIEW);
                    ((EndUserPresenter) presenter).setMode(EndUsersMode.VIEW);
                    ((EndUserPresenter) presenter).search(0, query);
                }
            }
        });

        // Reads presenter, so the injection in onAttach must happen before onCreateView binds the
        // views.
        toolbar.setMode(presenter.getMode());
        toolbar.setOnBackClick(this::onBackClick);
        toolbar.setOnFilterClick(this::onFilterClick);
        toolbar.setListener(this);
    }

    private void setupScrolling() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView2, int dx, int dy) {
                super.onScrolled(recyclerView2, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView2, int newState) {
                // When scrolling stops, the add control for the current brand reappears unless
                // hideAddButton has run.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !addButtonHidden) {
                    if (Oem.ENVISION.isCurrent())
                        addNewImage.setVisibility(View.VISIBLE);
                    else
                        addNewButton.show();
                }
                super.onScrollStateChanged(recyclerView2, newState);
            }
        });
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter reports row events back to this fragment, which implements its listener, and
        // receives the presenter's admin flag.
        adapter = new EndUserAdapter(this, presenter.isAdmin());
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(this.noEndUsersText);

        setupScrolling();
    }

    private void bindViews(View view) {
        this.refreshLayout = view.findViewById(R.id.fragment_end_users_refresh);
        this.recyclerView = view.findViewById(R.id.fragment_end_users_rv);
        this.newErrorText = view.findViewById(R.id.fragment_end_users_new_error_tv);
        this.totalText = view.findViewById(R.id.fragment_end_users_total_tv);
        this.toolbar = view.findViewById(R.id.fragment_end_users_toolbar);
        this.addNewButton = view.findViewById(R.id.fragment_end_users_add_new_btn);
        this.addNewImage = view.findViewById(R.id.fragment_end_users_add_new_btn_iv);
        this.noEndUsersText = view.findViewById(R.id.fragment_end_users_no_end_user_tv);
        this.background = view.findViewById(R.id.fragment_end_users_bg);

        // Both add controls open the same end-user form through the host.
        this.addNewButton.setOnClickListener(this::onAddClick);
        this.addNewImage.setOnClickListener(this::onAddImageClick);

        // Toolbar and recycler setup use the views found above, so they must run after those
        // lookups.
        setupToolbar();
        setupRecycler();

        GradientBackgrounds.applyOemBackground(getContext2(), this.background);

        // ENVISION and FEBESOL colour the refresh spinner with the main accent; every other brand
        // uses a fixed colour resource.
        if (Oem.ENVISION.isCurrent() || Oem.FEBESOL.isCurrent())
            this.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_accent));
        else
            this.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_ffb822));
        this.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onBackClick(View v) {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    private void onFilterClick(View v) {
        if (this.listener != null)
            this.listener.onFilterClosed();
    }

    private void onAddClick(View v) {
        launchEndUserForm();
    }

    private void onAddImageClick(View v) {
        launchEndUserForm();
    }

    private void onRefresh() {
        // The rows are cleared before page 0 reloads, so fresh results do not pile onto the old
        // ones; then the add button state is rechecked.
        adapter.clear();
        presenter.loadPage(0);
        presenter.updateAddButton();
    }

    public static EndUserFragment newInstance() {
        return new EndUserFragment();
    }

    private void launchEndUserForm() {
        if (this.listener != null)
            this.listener.openEndUserForm();
    }

    @Override
    public void showEndUsers(List<? extends EndUser> data, AppLang appLang) {
        try {
            // If updating the rows throws, the error is logged and the previous rows stay on
            // screen.
            this.adapter.updateEndUsers((List<EndUser>) data, appLang);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void showTotal(String total) {
        String totalEndUsersText;

        // These three brands show the count highlighted through HTML; the others show plain text.
        if (Oem.HOME_ENERGY_CONNECT.isCurrent() || Oem.EZEE.isCurrent() || Oem.RENNERGY.isCurrent()) {
            totalEndUsersText = getResources().getString(R.string.total_end_users, HtmlFormatter.highlightText(total));
            this.totalText.setText(Html.fromHtml(totalEndUsersText));
        } else {
            totalEndUsersText = getResources().getString(R.string.total_end_users, total);
            this.totalText.setText(totalEndUsersText);
        }
    }

    @Override
    public void onSortToggled() {
        // The sort order flips before reloading, so page 0 comes back in the new order.
        presenter.toggleSortOrder();
        this.adapter.clear();
        this.presenter.loadPage(0);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    @Override
    public void showAddButton() {
        if (Oem.ENVISION.isCurrent())
            this.addNewImage.setVisibility(View.VISIBLE);
        else
            this.addNewButton.show();
    }

    @Override
    public void onEndUserClicked(EndUser endUser) {
        if (this.listener != null) {
            // Forwarded only while a host activity is attached. The presenter gets the end user's
            // id and the codes derived from its error code.
            presenter.showError(endUser.id(), endUser.getErrorCodes(endUser.errorCode()));
        }
    }

    @Override
    public void clearEndUsers() {
        this.adapter.clear();
    }

    @Override
    public void hideAddButton() {
        // The scroll listener checks this flag before it shows the control again.
        this.addButtonHidden = true;
        if (Oem.ENVISION.isCurrent())
            this.addNewImage.setVisibility(View.GONE);
        else
            this.addNewButton.hide();
    }

    @Override
    public void setToolbarFiltered(boolean isFiltered) {
        this.toolbar.setFilterActive(isFiltered);
    }

    /* Lifecycle */

    @Override
    public void onAttach(Context context) {
        if (getActivity() != null)
            ((FenleRelApp) getActivity().getApplication()).g().j(this);
        super.onAttach(context);
        if (getActivity() != null)
            this.listener = (EndUserFragmentHost) getActivity();
    }

    @Override
    public void stopRefreshing() {
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onErrorClicked(String endUserId, ErrorCode errorCode) {

        // Fills gaps so the dialog always has a title and a description. A null code becomes an
        // unknown-code entry. A missing label and description get the unknown label and empty
        // text, and a missing description alone becomes empty. E.g. id "42" with no label gives
        // the title "42: " followed by the unknown-code text.
        if (errorCode == null)
            errorCode = new ErrorCode(endUserId, getString(R.string.unknown_error_code), "");
        else if (errorCode.getErrorLabel() == null && errorCode.getErrorDescription() == null) {
            errorCode.setErrorLabel(getString(R.string.unknown_error_code));
            errorCode.setErrorDescription("");
        } else if (errorCode.getErrorDescription() == null) {
            errorCode.setErrorDescription("");
        }
        ErrorDescriptionDialog errorCodeDialog = new ErrorDescriptionDialog();
        errorCodeDialog.setTitle(endUserId + ": " + errorCode.errorLabel);
        errorCodeDialog.setDescription(errorCode.errorDescription);
        // Shown as a child of this fragment under the tag "error_dialog".
        errorCodeDialog.show(getChildFragmentManager(), "error_dialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_end_users, container, false);

        bindViews(view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onNewEndUserRequested() {
        // Relies on the host set in onAttach.
        this.listener.openNewEndUser();
    }

    @Override
    public void onLastItemBound(int position) {
        // Asks for position plus one; e.g. position 3 loads page 4.
        presenter.loadPage(position + 1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSearchModeChanged(boolean isHidden) {
        // True puts the presenter in search mode, false puts it back in view mode.
        if (isHidden) {
            this.presenter.setMode(EndUsersMode.SEARCH);
        } else {
            this.presenter.setMode(EndUsersMode.VIEW);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onExitAnimationEnd() {
        // After the exit animation, page 0 is loaded, and the add button and the filter flag are
        // updated.
        this.presenter.loadPage(0);
        this.presenter.updateAddButton();
        this.presenter.updateFilterFlag();
    }

    /**
     * Implemented by the hosting activity, which onAttach casts to this type.
     */
    public interface EndUserFragmentHost {
        void openEndUserForm();

        void onFilterClosed();

        void openNewEndUser();
    }
}
