/*
 * Base presenter that keeps a view reference, the application context and a settings store, and
 * builds error callbacks for network requests. attachView sets the view. clearDisposables nulls
 * the view and then dispose nulls the context, while detachView only logs. Each callback from
 * createCallback or createRefreshCallback does nothing once the view is gone. While a view is
 * attached, it hides progress and shows a message, and the refresh variant also stops a
 * SwipeRefreshLayout. Session queries and logout go straight to the settings store.
 */
package app.base;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import callbacks.ErrorCallback;
import logging.Logger;
import prefs.SettingsStore;

public abstract class BasePresenter2<V extends BaseView> implements BasePresenter {
    /**
     * Uses the runtime class, so log lines carry the concrete subclass name, not BasePresenter2.
     */
    protected final String tag = this.getClass().getSimpleName();

    /**
     * Null until attachView and again after clearDisposables; detachView leaves it set.
     */
    protected V view;

    private Context appContext;

    private final SettingsStore session;

    public BasePresenter2(Context context, SettingsStore settingsStore) {
        // Keeps the application context rather than the caller's context, which may be an
        // Activity; it becomes null after dispose.
        appContext = context.getApplicationContext();
        session = settingsStore;
    }

    private void stopRefreshing(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void clearContext() {
        appContext = null;
    }

    @Override
    public void detachView() {
        // Only logs; the view stays referenced until clearDisposables runs.
        Logger.debug(tag, "onViewDestroyed ----> view was destroyed");
    }

    @Override
    public <T extends BaseView> void attachView(T view) {
        Logger.debug(tag, "onViewAttached ----> Was Attached");
        // Unchecked cast, so the caller must pass a view of this presenter's type V.
        this.view = (V) view;
    }

    @Override
    public void dispose() {
        clearContext();
    }

    /**
     * Returns null once dispose has run.
     */
    public Context getAppContext() {
        return appContext;
    }

    /**
     * Each handler first checks for an attached view, so a response arriving after
     * clearDisposables is dropped.
     */
    protected ErrorCallback createCallback() {
        return new ErrorCallback() {
            @Override
            public void onNoConnection() {
                if (!isViewAttached()) {
                    return;
                }
                view.hideProgress();
                view.showMessage(R.string.check_internet_connection);
            }

            @Override
            public void onError(ErrorResponse responseBody) {
                if (!isViewAttached()) {
                    return;
                }
                view.hideProgress();
                // A 401 status makes the view log out instead of showing the server message.
                if (responseBody.statusCode == 401) {
                    view.logout();
                } else {
                    view.showSnackbar(responseBody.message);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                view.hideProgress();
                view.showSnackbar(throwable.getMessage());
            }
        };
    }

    /**
     * Same as createCallback but also stops the given refresh spinner; here a 401 is shown as a
     * snackbar like any other error, with no logout.
     */
    protected ErrorCallback createRefreshCallback(final SwipeRefreshLayout swipeRefreshLayout) {
        return new ErrorCallback() {
            @Override
            public void onNoConnection() {
                if (!isViewAttached()) {
                    return;
                }
                view.hideProgress();
                view.showMessage(R.string.check_internet_connection);
                if (swipeRefreshLayout != null) {
                    stopRefreshing(swipeRefreshLayout);
                }
            }

            @Override
            public void onError(ErrorResponse responseBody) {
                if (!isViewAttached()) {
                    return;
                }
                view.hideProgress();
                view.showSnackbar(responseBody.message);
                if (swipeRefreshLayout != null) {
                    stopRefreshing(swipeRefreshLayout);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                view.hideProgress();
                view.showSnackbar(throwable.getMessage());
                if (swipeRefreshLayout != null) {
                    stopRefreshing(swipeRefreshLayout);
                }
            }
        };
    }

    @Override
    public void stop() {
        // Does nothing without a view; otherwise passes false to showUpgradeDialog.
        if (!isViewAttached()) {
            return;
        }
        view.showUpgradeDialog(false);
    }

    protected boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void logout() {
        session.clearKeepingBaseUrl();
    }

    public AppLang getAppLang2() {
        return session.getLanguage();
    }

    @Override
    public boolean isAdmin() {
        return session.isAdmin();
    }

    @Override
    public boolean isRootUser() {
        return session.isRootUser();
    }

    @Override
    public void clearDisposables() {
        Logger.debug(tag, "onViewDetached -----> view was detached");
        // The view is nulled before dispose, so any callback arriving afterwards sees no view and
        // returns early.
        view = null;
        dispose();
    }
}
