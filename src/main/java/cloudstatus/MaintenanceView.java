/*
 * Starts loading the maintenance message for the cloud status screen.
 */
package cloudstatus;

import app.base.BasePresenter;

/**
 * Maintenance presenter.
 */

public interface MaintenanceView extends BasePresenter {
    void loadMaintenance();
}
