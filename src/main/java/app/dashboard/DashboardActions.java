/*
 * Presenter actions for the dashboard screen, implemented by DashboardPresenter.
 */
package app.dashboard;

import app.base.BasePresenter;

public interface DashboardActions extends BasePresenter {
    void openMaintenance();

    void reload();

    void loadDashboard();

    void refresh();
}
