/*
 * Screen contract the dashboard presenter fills. String setters take counts and production figures
 * already formatted, map setters take overview sections as received, and showOemView/showUserView
 * choose the header layout.
 */
package app.dashboard;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseView;

import java.util.HashMap;

public interface DashboardView extends BaseView {
    /**
     * The presenter hands this layout to its refresh callback in loadDashboard().
     */
    SwipeRefreshLayout getSwipeRefresh();

    void setAllEndUsers(String allEndUsers);

    void setAutarchy(HashMap<String, Object> autarchy);

    void setConsumption(HashMap<String, Object> consumption);

    void setDeactivatedEndUsers(String deactivatedEndUsers);

    /**
     * May be called twice for one user, first with the company logo and then with the OEM logo.
     * Each call is followed by setLogoUrl when that logo has a URL.
     */
    void setLogo(String logoUrl);

    void setLogoUrl(String logoUrl);

    void setMonitoring(HashMap<String, Object> monitoring);

    void setNewEndUsers(String newEndUsers);

    void setActiveEndUsers(String activeEndUsers);

    void setPendingEndUsers(String pendingEndUsers);

    void setProductionDays(String productionDays);

    void setStatus(HashMap<String, Object> status);

    void setTodayProduction(String todayProduction);

    void setTotalEnergy(HashMap<String, HashMap<String, Object>> totalEnergy);

    void setTotalProduction(String productionPerYear);

    void setUserName(String userName);

    void showOemView();

    void showUserView();

    void clearOverview();

    void showContent();

    void showMaintenance();
}
