/*
 * Calls the presenter makes to show a dashboard URL or article HTML.
 */
package dashboard2;

import app.base.BaseView;

public interface DashboardView extends BaseView {
    void loadUrl(String url);

    void loadHtml(String htmlArticle);
}
