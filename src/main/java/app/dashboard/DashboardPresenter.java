/*
 * Drives the dashboard screen through DashboardView, using UserRepository for data and
 * SettingsStore for the seen maintenance id. refresh() fetches the current user and picks the
 * name, header layout and logo. loadDashboard() fetches the dashboard and fills end-user counts,
 * production figures, overview maps and the maintenance notice. View updates are guarded by
 * isViewAttached(), either directly or in their caller, so responses that arrive after detach
 * change nothing on screen. A maintenance message found by a load is held until openMaintenance()
 * records it as seen.
 */
package app.dashboard;

import android.content.Context;

import api.remote.PreferenceStore;
import api.remote.UserRepository;

import app.base.BasePresenter2;
import app.connection.ConnectionError;

import callbacks.ErrorCallback;

import com.fenlerel.fenlerel.data.model.api.response.DashboardResponse;
import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;
import com.fenlerel.fenlerel.data.model.local.AppUser;
import com.fenlerel.fenlerel.data.model.local.EndUsersAmount;
import com.fenlerel.fenlerel.data.model.local.LastProduction;
import com.fenlerel.fenlerel.data.model.local.Overview;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;
import com.fenlerel.fenlerel.data.model.local.maintanence.MaintenanceMessage;

import prefs.SettingsStore;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class DashboardPresenter extends BasePresenter2<DashboardView> implements DashboardActions {
    private final PreferenceStore cloudInteractor;
    private final UserRepository dashboardInteractor;
    /**
     * Set only by checkMaintenanceMessage when a response carries an unseen message. Until then it
     * is null, and openMaintenance() does nothing.
     */
    private MaintenanceMessage maintenanceMessage;
    private final SettingsStore preferenceHelper;
    /**
     * True when refresh() started without a cached current user. The user error callback then
     * opens the maintenance dialog instead of a snackbar.
     */
    private boolean userMissing = false;

    public DashboardPresenter(Context context, SettingsStore preferenceHelper, UserRepository interactor, PreferenceStore cloudInteractor) {
        super(context, preferenceHelper);
        this.dashboardInteractor = interactor;
        this.cloudInteractor = cloudInteractor;
        this.preferenceHelper = preferenceHelper;
    }

    private void showEmptyState() {
        if (isViewAttached()) {
            this.view.showUserView();
        }
    }

    private void onUserLoaded(AppUser user) {
        if (isViewAttached()) {
            displayUser(user);
        }
    }

    private void onDashboardLoaded(DashboardResponse data) {
        if (isViewAttached()) {
            this.view.hideProgress();
            this.view.showContent();
            displayDashboard(data);
        }
    }

    /**
     * Used for unlisted HTTP codes and for failures with no cached user. Unlike the direct dialog
     * call in handleHttpError, it also shows content and hides progress first.
     */
    private void showServerMaintenance() {
        if (isViewAttached()) {
            this.view.showContent();
            this.view.hideProgress();
            this.view.showListDialog(ConnectionError.SERVER_MAINTENANCE, null);
        }
    }

    /**
     * The maintenance check runs last. Its unguarded showMaintenance() call relies on the attach
     * check in onDashboardLoaded.
     */
    private void displayDashboard(DashboardResponse data) {
        displayEndUsers(data.endUsersAmount);
        displayProduction(data.todayProduction, data.lastProduction);
        displayOverview(data.overview);
        checkMaintenanceMessage(data);
    }

    /**
     * Counts go out as plain decimal strings, e.g. 1200 becomes "1200", without the grouping that
     * formatNumber applies to production figures.
     */
    private void displayEndUsers(EndUsersAmount amount) {
        if (isViewAttached()) {
            this.view.setAllEndUsers(String.valueOf(amount.all));
            this.view.setNewEndUsers(String.valueOf(amount.newLast7Days));
            this.view.setActiveEndUsers(String.valueOf(amount.active));
            this.view.setPendingEndUsers(String.valueOf(amount.pending));
            this.view.setDeactivatedEndUsers(String.valueOf(amount.deactivated));
        }
    }

    private void displayProduction(long todayProduction, LastProduction lastProduction) {
        if (isViewAttached()) {
            this.view.setTodayProduction(formatNumber(todayProduction));
            this.view.setProductionDays(String.valueOf(lastProduction.days));
            this.view.setTotalProduction(formatNumber(lastProduction.production));
        }
    }

    /**
     * Cases are tried in order. Installer read-only gets name() with the user layout, and
     * OEM-employee read-only gets oemCompanyName() with the user layout. A non-OEM support user
     * gets userName() with the user layout, and any other non-OEM user gets name() with the OEM
     * header. OEM users and OEM employees get oemCompanyName() with the OEM header.
     */
    private void displayUser(AppUser data) {
        if (data.installerReadOnlyRights()) {
            showName(data.name());
            showEmptyState();
        } else if (data.oemEmployeeReadOnlyRights()) {
            showName(data.oemCompanyName());
            showEmptyState();
        } else if (!data.isOemEmployee() && !data.isOem()) {
            if (data.isSupportUser()) {
                showName(data.userName());
                showEmptyState();
            } else {
                showName(data.name());
                showOemHeader();
            }
        } else {
            showName(data.oemCompanyName());
            showOemHeader();
        }
        // The company logo is applied first and the OEM logo second, so when both exist the OEM
        // logo is the one set last. These view calls are unguarded because onUserLoaded checks
        // attachment before calling here.
        if (data.companyLogo() != null) {
            this.view.setLogo(data.companyLogo());
            if (data.logoUrl() != null) {
                this.view.setLogoUrl(data.logoUrl());
            }
        }
        if (data.oemLogo() != null) {
            this.view.setLogo(data.oemLogo());
            if (data.oemLogoUrl() != null) {
                this.view.setLogoUrl(data.oemLogoUrl());
            }
        }
    }

    private void showName(String userName) {
        if (isViewAttached()) {
            this.view.setUserName(userName);
        }
    }

    /**
     * A null overview clears the section, so values from an earlier load are not left on screen.
     */
    private void displayOverview(Overview data) {
        if (isViewAttached()) {
            if (data != null) {
                this.view.setStatus(data.getStatus());
                this.view.setMonitoring(data.getMonitoring());
                this.view.setAutarchy(data.getAutarchy());
                this.view.setConsumption(data.getConsumption());
                this.view.setTotalEnergy(data.getTotalEnergy());
                return;
            }
            this.view.clearOverview();
        }
    }

    private void showOemHeader() {
        if (isViewAttached()) {
            this.view.showOemView();
        }
    }

    private void checkMaintenanceMessage(DashboardResponse data) {
        // A notice needs a non-default message with a non-null id that differs from the stored
        // seen id. Once openMaintenance() saves that id, the same message no longer triggers.
        if (!data.isDefaultMessage && !this.preferenceHelper.getMaintenanceMessageId().equals(data.maintenanceMessageId) && data.maintenanceMessageId != null) {
            this.maintenanceMessage = new MaintenanceMessage(data.maintenanceMessageId, data.isDefaultMessage);
            this.view.showMaintenance();
        }
    }

    @Override // app.dashboard.DashboardActions
    public void openMaintenance() {
        // Stores the held message's getCreatedAt() value as the seen id, which the next
        // checkMaintenanceMessage compares against.
        MaintenanceMessage maintenanceMessage = this.maintenanceMessage;
        if (maintenanceMessage != null) {
            this.preferenceHelper.setMaintenanceMessageId(maintenanceMessage.getCreatedAt());
        }
    }

    /**
     * Divides by 1000 first. Below 1000 the value is rounded, with no grouping: 999499 gives "999"
     * and 999500 gives "1000". From 1000 up it uses German grouping, swaps dots for apostrophes
     * unless the app language is DE_DE, and cuts the fraction. For example, 1234567 gives
     * 1234.567, then "1.234,567", then "1'234,567", then "1'234".
     */
    private String formatNumber(long number) {
        double value = number / 1000.0d;
        if (value >= 1000.0d) {
            String result = NumberFormat.getInstance(Locale.GERMANY).format(value);
            if (!getAppLang2().getLanguageKey().equals(AppLang.DE_DE.getLanguageKey())) {
                result = result.replace(".", "'");
            }
            String[] strArr = result.split(",");
            return strArr.length > 0 ? strArr[0] : result;
        }
        return new DecimalFormat("#").format((int) Math.round(value));
    }

    /**
     * 401 and 403 log out. 404 and every 5xx code show the maintenance dialog only. Any other code
     * goes through showServerMaintenance, which also shows content and hides progress.
     */
    private void handleHttpError(int statusCode) {
        if (isViewAttached()) {
            if (statusCode == 401 || statusCode == 403) {
                this.view.logout();
            } else if (statusCode == 404 || (statusCode >= 500 && statusCode <= 599)) {
                this.view.showListDialog(ConnectionError.SERVER_MAINTENANCE, null);
            } else {
                showServerMaintenance();
            }
        }
    }

    private ErrorCallback createUserCallback() {
        return new ErrorCallback() {
            // onNoConnection here shows the no-connection dialog, and its retry runs refresh()
            // again.
            @Override
            public void onNoConnection() {
                if (isViewAttached()) {
                    if (isViewAttached()) {
                        DashboardPresenter.this.view.hideProgress();
                        DashboardPresenter.this.view.showListDialog(ConnectionError.NO_CONNECTION, () -> {
                            retry();
                        });
                    }
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                if (isViewAttached()) {
                    DashboardPresenter.this.view.hideProgress();
                    handleHttpError(error.statusCode);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (isViewAttached()) {
                    // userMissing comes from the refresh() that started this fetch. Without a
                    // cached user the failure opens the maintenance dialog; with one, progress is
                    // hidden and the error message goes to a snackbar.
                    if (userMissing) {
                        showServerMaintenance();
                    } else {
                        DashboardPresenter.this.view.hideProgress();
                        DashboardPresenter.this.view.showSnackbar(error.getMessage());
                    }
                }
            }

            private void retry() {
                DashboardPresenter.this.refresh();
            }
        };
    }

    @Override // app.dashboard.DashboardActions
    public void reload() {
        // Only drops the end-user list's filters. The dashboard itself is not refetched here.
        this.cloudInteractor.removeAllFilters();
    }

    @Override // app.dashboard.DashboardActions
    public void loadDashboard() {
        if (isViewAttached()) {
            this.view.showProgress();
        }
        // The error side comes from the base class's createRefreshCallback. It is given the view's
        // swipe-refresh layout, or null when no view is set.
        this.dashboardInteractor.fetchDashboard(data -> {
            onDashboardLoaded(data);
        }, createRefreshCallback(this.view == null ? null : this.view.getSwipeRefresh()));
    }

    @Override // app.dashboard.DashboardActions
    public void refresh() {
        if (isViewAttached()) {
            this.view.showProgress();
        }
        // Computed before the fetch starts, so it reflects the cache at this refresh.
        // onError(Throwable) reads it.
        this.userMissing = this.dashboardInteractor.getCurrentUser() == null;
        this.dashboardInteractor.fetchCurrentUser(data -> {
            onUserLoaded(data);
        }, createUserCallback());
    }
}
