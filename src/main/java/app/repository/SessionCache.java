/*
 * Keeps the current user and dashboard in memory on top of the inherited reference data; clear
 * resets only these two fields and leaves the parent's data as it is.
 */
package app.repository;

import com.fenlerel.fenlerel.data.model.api.response.DashboardResponse;
import com.fenlerel.fenlerel.data.model.api.user.User;

public class SessionCache extends ReferenceDataHolder {
    private User user;
    private DashboardResponse dashboard;

    public SessionCache() {
        super();
    }

    public void clear() {
        user = null;
        dashboard = null;
    }

    /**
     * Returns null until setUser runs, and again after clear.
     */
    public User getUser() {
        return user;
    }

    public DashboardResponse getDashboard() {
        return dashboard;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setDashboard(DashboardResponse dashboard) {
        this.dashboard = dashboard;
    }
}
