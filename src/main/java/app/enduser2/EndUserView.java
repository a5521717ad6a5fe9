/*
 * Calls the end-user presenter makes on its screen: show rows and the total, clear the rows,
 * toggle the add button and the filter flag, stop refreshing.
 */
package app.enduser2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.List;

import app.base.BaseView;
import ui.adapters.EndUser;

public interface EndUserView extends BaseView {
    void onNewEndUserRequested();

    void showEndUsers(List<? extends EndUser> data, AppLang appLang);

    void showTotal(String total);

    SwipeRefreshLayout getRefreshLayout();

    void showAddButton();

    void clearEndUsers();

    void hideAddButton();

    void setToolbarFiltered(boolean isFiltered);

    void stopRefreshing();
}
