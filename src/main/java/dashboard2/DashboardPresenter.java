/*
 * Calls the fragment makes: load dashboard, open article, report finished URLs.
 */
package dashboard2;

import app.base.BasePresenter;

public interface DashboardPresenter extends BasePresenter {
    void loadDashboard();

    void openArticle(String articleKey);

    void onUrlLoaded(String url);
}
