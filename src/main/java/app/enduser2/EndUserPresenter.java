/*
 * What the end-user list screen asks of its presenter: paged loading, search, mode, sort order,
 * add button, filter flag, errors.
 */
package app.enduser2;

import app.base.BasePresenter;
import app.endusers.EndUsersPresenter.EndUsersMode;

import com.fenlerel.fenlerel.data.model.api.ErrorCode;

public interface EndUserPresenter extends BasePresenter {
    void search(int page, String term);

    void setMode(EndUsersMode mode);

    EndUsersMode getMode();

    void toggleSortOrder();

    void updateAddButton();

    void updateFilterFlag();

    void loadPage(int page);

    void showError(String endUserId, ErrorCode errorCode);
}
