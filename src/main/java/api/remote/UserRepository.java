/*
 * Declares the remote user-account operations: registration, login, profile updates, password
 * changes, account deletion, and fetching dashboard, maintenance, end-user, company and
 * installation data. Most calls are asynchronous and report success through a ResultCallback and
 * failure through a separate ErrorCallback. A few members return directly instead: getCurrentUser,
 * findCompany and isLoggedIn. Inheriting RemoteService puts the interface under that shared
 * remote-service type.
 */
package api.remote;

import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.ThermondoSSOAuth;
import com.fenlerel.fenlerel.data.model.api.request.ChangePasswordApiModel;
import com.fenlerel.fenlerel.data.model.api.request.UserApiModel;
import com.fenlerel.fenlerel.data.model.api.request.UserRegistrationApiModel;
import com.fenlerel.fenlerel.data.model.api.response.ApiResponse;
import com.fenlerel.fenlerel.data.model.api.response.DashboardResponse;
import com.fenlerel.fenlerel.data.model.api.response.MaintenanceResponse;
import com.fenlerel.fenlerel.data.model.api.response.PredefinedUserRegistrationDataResponse;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.AppUser;
import com.fenlerel.fenlerel.data.model.local.BaseEndUserTotal;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import callbacks.ErrorCallback;
import callbacks.ResultCallback;
import ui.adapters.InstallationInfo;

public interface UserRepository extends RemoteService {
    void registerUser(UserRegistrationApiModel userRegistrationApiModel, ResultCallback<Object> callback, ErrorCallback errorCallback);

    /**
     * The result arrives as an API User, whereas getCurrentUser and fetchCurrentUser return the
     * local AppUser type.
     */
    void loginUser(String lastCredentials, String password, ResultCallback<User> callback, ErrorCallback errorCallback);

    void fetchHomeConnectOauthResult(String redirectUrl, ResultCallback<JsonObject> callback, ErrorCallback errorCallback);

    /**
     * Synchronous counterpart of fetchCurrentUser; it returns immediately and takes no callbacks.
     */
    AppUser getCurrentUser();

    void fetchInstallationInfo(ResultCallback<InstallationInfo> callback, ErrorCallback errorCallback);

    void submitRequest(String path, ResultCallback<ApiResponse> callback, ErrorCallback errorCallback);

    /**
     * Synchronous lookup by country code, unlike fetchCompanies, which loads the list
     * asynchronously.
     */
    Company findCompany(String countryCode);

    /**
     * Get list of companies
     */
    void fetchCompanies(ResultCallback<List<Company>> callback, ErrorCallback errorCallback);

    void fetchDashboard(ResultCallback<DashboardResponse> callback, ErrorCallback errorCallback);

    /**
     * Clear data
     */
    void clear();

    void fetchCurrentUser(ResultCallback<AppUser> callback, ErrorCallback errorCallback);

    /**
     * Reset data
     */
    void reset();

    void fetchThermondoSsoAuth(ResultCallback<ThermondoSSOAuth> callback, ErrorCallback errorCallback);

    boolean isLoggedIn();


    /**
     * The Boolean result carries the connection state, while the ErrorCallback carries failures.
     */
    void checkConnection(final ResultCallback<Boolean> callback, ErrorCallback errorCallback);

    /**
     * The options map is passed through as string key/value pairs; this interface sets no keys.
     */
    void fetchEndUsers(Map<String, String> options, ResultCallback<BaseEndUserTotal> callback, ErrorCallback errorCallback);

    /**
     * forceLoad is handed to the implementation as-is; its effect is decided there.
     */
    void fetchMaintenance(boolean forceLoad, ResultCallback<MaintenanceResponse> callback, ErrorCallback errorCallback);

    void deleteMyAccount(ResultCallback<Boolean> callback, ErrorCallback errorCallback);

    void updateUser(UserApiModel userApiModel, ResultCallback<User> callback, ErrorCallback errorCallback);

    /**
     * This is the only callback method here without an ErrorCallback, so callers get no separate
     * failure channel.
     */
    void verifyCode(String code, ResultCallback<Boolean> callback);

    void fetchRegistrationData(String code, String pin, ResultCallback<PredefinedUserRegistrationDataResponse> callback, ErrorCallback errorCallback);

    void changePassword(ChangePasswordApiModel data, ResultCallback<User> callback, ErrorCallback errorCallback);
}
