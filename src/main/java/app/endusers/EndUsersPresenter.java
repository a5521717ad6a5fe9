/*
 * Runs the end-user list. search(), loadPage() and toggleSortOrder() write query, page start and
 * sort order into the PreferenceStore, and loadPage() sends that store's entries to
 * UserRepository.fetchEndUsers. A result for start 0 replaces the shown list, and other starts add
 * to it. showError() fetches one user by id, records its permission and the error code, hands it
 * to UserApi and then calls onNewEndUserRequested(). Mode and the last query are held in fields
 * for the screen to read back.
 */
package app.endusers;

import android.content.Context;

import app.base.BasePresenter2;
import app.enduser2.EndUserPresenter;
import app.enduser2.EndUserView;

import api.remote.Localizer;
import api.remote.PreferenceStore;
import api.remote.UserApi;
import api.remote.UserRepository;

import callbacks.ResultCallback;

import com.fenlerel.fenlerel.data.model.api.ErrorCode;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.BaseEndUserTotal;

import prefs.SettingsStore;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class EndUsersPresenter extends BasePresenter2<EndUserView> implements EndUserPresenter {
    private EndUsersMode mode;
    private String searchQuery;
    /**
     * Starts false. toggleSortOrder() only stores the new value, and no page is loaded there.
     */
    private boolean sortDescending;
    private final SettingsStore preferenceHelper;
    private final UserRepository endUsersInteractor;
    private final UserApi userInteractor;
    private final PreferenceStore searchInteractor;
    private final Localizer mobileLocaleInteractor;

    public EndUsersPresenter(Context appContext, SettingsStore preferenceHelper, UserRepository endUsersInteractor, UserApi endUserInteractor, PreferenceStore searchInteractor, Localizer mobileLocaleInteractor) {
        super(appContext, preferenceHelper);
        this.preferenceHelper = preferenceHelper;
        this.endUsersInteractor = endUsersInteractor;
        this.userInteractor = endUserInteractor;
        this.searchInteractor = searchInteractor;
        this.mobileLocaleInteractor = mobileLocaleInteractor;
        this.mode = EndUsersMode.VIEW;
        // Starting with "" means a first search(i, "") returns at once without loading.
        this.searchQuery = "";
    }

    public enum EndUsersMode {
        SEARCH,
        VIEW
    }

    /**
     * Start 0 clears the list first, so a fresh load replaces it while later starts append. The
     * list goes to the view when it has items or when total is 0. So an empty page with total 35
     * only updates the total, while total 0 still reaches showEndUsers with an empty list.
     */
    private static final void onEndUsersLoaded(EndUsersPresenter presenter, int i, BaseEndUserTotal data) {
        if (presenter.isViewAttached()) {
            presenter.view.stopRefreshing();
            presenter.view.hideProgress();
            if (i == 0) {
                presenter.view.clearEndUsers();
            }
            if ((!data.endUsers.isEmpty()) || data.total == 0) {
                presenter.view.showEndUsers(data.endUsers, presenter.getAppLang2());
            }
            presenter.view.showTotal(String.valueOf(data.total));
        }
    }

    /**
     * Only the progress and final view calls are guarded. The permission flag, error code and
     * device settings are written even when no view is attached.
     */
    private static final void onUserLoaded(EndUsersPresenter presenter, ErrorCode errorCode, User data) {
        if (presenter.isViewAttached()) {
            presenter.view.hideProgress();
        }
        SettingsStore settingsStore = null;
        // "read" sets the flag true and any other non-null value sets it false. A null permission
        // leaves the stored flag unchanged.
        if (data.permission() != null) {
            if (data.permission().equals("read")) {
                settingsStore = presenter.preferenceHelper;
                settingsStore.setEndUserPermission(true);
            } else {
                settingsStore = presenter.preferenceHelper;
                settingsStore.setEndUserPermission(false);
            }
        }
        data.setLastError(errorCode);
        presenter.userInteractor.setDeviceSettings(data);
        if (presenter.isViewAttached()) {
            presenter.view.onNewEndUserRequested();
        }
    }

    @Override
    public void setMode(EndUsersMode mode) {
        this.mode = mode;
    }

    /**
     * Each call flips sortDescending and writes the new value to the store. Two calls restore the
     * starting state.
     */
    @Override
    public void toggleSortOrder() {
        this.sortDescending = !this.sortDescending;
        PreferenceStore preferenceStore = this.searchInteractor;
        if (preferenceStore != null) {
            preferenceStore.setSortDescending(this.sortDescending);
        }
    }

    @Override
    public void showError(String id, ErrorCode errorCode) {
        this.view.showProgress();
        this.userInteractor.fetchUser(id, user -> onUserLoaded(this, errorCode, user), createCallback());
    }

    @Override
    public void search(int i, String searchQuery) {
        // Null-safe comparison. Re-entering the text last searched loads nothing.
        if (Intrinsics.areEqual(this.searchQuery, searchQuery)) {
            return;
        }
        this.searchQuery = searchQuery;
        // A non-empty query goes to setSearch and an empty one to clearSearch. In both cases page
        // i is then loaded.
        if (searchQuery.length() > 0) {
            PreferenceStore preferenceStore = this.searchInteractor;
            if (preferenceStore != null) {
                preferenceStore.setSearch(searchQuery);
            }
        } else {
            PreferenceStore preferenceStore2 = this.searchInteractor;
            if (preferenceStore2 != null) {
                preferenceStore2.clearSearch();
            }
        }
        loadPage(i);
    }

    @Override
    public void loadPage(int i) {
        this.view.showProgress();
        PreferenceStore preferenceStore = this.searchInteractor;
        if (preferenceStore != null) {
            preferenceStore.setPageStart(i);
        }
        UserRepository userRepository = this.endUsersInteractor;
        if (userRepository != null) {
            // The whole store map goes out as request parameters, including the page start just
            // written. With no store the map is null.
            Map allEntries = preferenceStore == null ? null : preferenceStore.getAllEntries();
            ResultCallback<BaseEndUserTotal> resultCallback = total -> onEndUsersLoaded(this, i, total);
            userRepository.fetchEndUsers(allEntries, resultCallback, createRefreshCallback(this.view != null ? this.view.getRefreshLayout() : null));
        }
    }

    @Override
    public EndUsersMode getMode() {
        return this.mode;
    }

    @Override
    public void updateFilterFlag() {
        PreferenceStore preferenceStore = this.searchInteractor;
        if (preferenceStore != null) {
            boolean z = preferenceStore.hasFilters();
            this.view.setToolbarFiltered(z);
        }
    }

    @Override
    public void updateAddButton() {
        UserRepository userRepository = this.endUsersInteractor;
        if (userRepository != null && userRepository.getCurrentUser() != null) {
            // Read-only users (readOnlyRights(false)) and support users lose the add button. With
            // no current user, neither view call is made.
            if (this.endUsersInteractor.getCurrentUser().readOnlyRights(false) || this.endUsersInteractor.getCurrentUser().isSupportUser()) {
                this.view.hideAddButton();
                return;
            }
            this.view.showAddButton();
        }
    }
}
