package app.enduser.details;

import com.fenlerel.fenlerel.data.model.api.response.EndUserAppInfoResponse;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import app.base.BasePresenter;

/**
 * Presenter responsible for handling the current end user info
 */
public interface EndUserDetailsPresenter extends BasePresenter {

    /**
     * Shows an error if the end user account is deactivated.
     * Otherwise loads the {@link EndUserAppInfoResponse} and passes it to {@link EndUserDetailsView}
     */
    void openEndUserApp();

    /**
     * Indicates if the user has subscription rights
     *
     * @return {@link Boolean}
     */
    boolean hasSubscriptionRights();

    /**
     * Updates currently shown end user info
     */
    void refreshData();

    /**
     * Shows the stored end user details in {@link EndUserDetailsView}
     */
    void loadData();

    /**
     * Indicates if the end user is shown in read only mode or not
     *
     * @return {@link Boolean}
     */
    boolean isReadOnly();

    /**
     * Returns the {@link AppLang} matching the key from
     * {@link api.remote.UserApi#getSubscriptionType()}
     *
     * @return {@link AppLang}
     */
    AppLang getAppLang();

    /**
     * Updates {@link EndUserDetailsView} for {@link EndUserAppInfoResponse}
     *
     * @param appInfoResponse loaded app info
     */
    void loadAppInfo(EndUserAppInfoResponse appInfoResponse);
}
