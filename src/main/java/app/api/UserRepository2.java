/*
 * Implements the user repository interface on top of a remote user API object and a SessionCache,
 * running each request on the io scheduler and delivering it on the Android main thread through
 * observe. The user, company and dashboard fetches store the reply in the SessionCache inside the
 * request chain. Right after starting the request, they also hand any cached value to callback, so
 * callers may get a cached result and then a fresh one. Fetching the current user also fires a
 * separate locale request whose result goes only into the cache. clear and reset drop the cached
 * session, and checkConnection calls clear for users who are neither admins nor PV installers.
 */
package app.api;

import android.content.Context;

import api.remote.UserRepository;

import app.repository.SessionCache;

import callbacks.ErrorCallback;
import callbacks.ResultCallback;

import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.ThermondoSSOAuth;
import com.fenlerel.fenlerel.data.model.api.request.ChangePasswordApiModel;
import com.fenlerel.fenlerel.data.model.api.request.UserApiModel;
import com.fenlerel.fenlerel.data.model.api.request.UserRegistrationApiModel;
import com.fenlerel.fenlerel.data.model.api.response.ApiResponse;
import com.fenlerel.fenlerel.data.model.api.response.BaseEndUserResponse;
import com.fenlerel.fenlerel.data.model.api.response.DashboardResponse;
import com.fenlerel.fenlerel.data.model.api.response.MaintenanceResponse;
import com.fenlerel.fenlerel.data.model.api.response.MobileLocaleResponse;
import com.fenlerel.fenlerel.data.model.api.response.PredefinedUserRegistrationDataResponse;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.AppUser;
import com.fenlerel.fenlerel.data.model.local.BaseEndUserTotal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import ui.adapters.InstallationInfo;

public class UserRepository2 extends ApiCallManager implements UserRepository {

    private app.repository.UserRepository2 userApi;
    /**
     * Read synchronously by getCurrentUser and findCompany; written from the io thread by the map
     * steps below.
     */
    private SessionCache userStorage;

    public UserRepository2(Context context, app.repository.UserRepository2 userApi, SessionCache userStorage) {
        super(context);

        this.userApi = userApi;
        this.userStorage = userStorage;
    }

    @Override
    public void registerUser(UserRegistrationApiModel userRegistrationApiModel, ResultCallback<Object> callback, ErrorCallback errorCallback) {
        userApi.register(userRegistrationApiModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    @Override
    public void loginUser(String email, String password, ResultCallback<User> result, ErrorCallback errorCallback) {
        userApi.login(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(result, errorCallback));
    }

    /**
     * The request made is verifyEmail for userEmail, and its JsonObject reply is delivered
     * unchanged.
     */
    @Override
    public void fetchHomeConnectOauthResult(String userEmail, ResultCallback<JsonObject> callback, ErrorCallback errorCallback) {
        userApi.verifyEmail(userEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    @Override
    public AppUser getCurrentUser() {
        return userStorage.getUser();
    }

    /**
     * The reply is saved before delivery and then starts fetchLocaleForUser; the cached user
     * handed over below usually arrives before this network result.
     */
    @Override
    public void fetchInstallationInfo(ResultCallback<InstallationInfo> callback, ErrorCallback errorCallback) {
        userApi.getCurrentUser()
                .map(user -> saveUserDetails(user))
                .doOnNext(user -> fetchLocaleForUser(user))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));


        // Runs as soon as subscribe returns, not after the reply; with no cached user only the
        // network result reaches callback.
        if(userStorage.getUser() != null) {
            callback.onResult(userStorage.getUser());
        }
    }

    private User saveUserDetails(User user) throws Exception {
        userStorage.setUser(user);
        return user;
    }

    /**
     * Subscribed on its own, outside the outer chain, so the outer callback does not wait for it
     * and its errors are only logged, never passed to errorCallback.
     */
    private void fetchLocaleForUser(User user) throws Exception {
        userApi.fetchServerInfo()
                .map(localeResponse -> saveLocaleResponse(localeResponse))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> ignoreLocaleUpdate(response), throwable -> logLocaleError(throwable));
    }

    /**
     * Stores the parsed locale; the body then goes to ignoreLocaleUpdate, which does nothing with
     * it.
     */
    private ResponseBody saveLocaleResponse(ResponseBody response) throws Exception {
        userStorage.setLocale(new MobileLocaleResponse(response));
        return response;
    }

    private static void ignoreLocaleUpdate(ResponseBody response) throws Exception {
    }

    private static void logLocaleError(Throwable throwable) throws Exception {
        Logger.log(UserRepository.class.getSimpleName(), throwable.getLocalizedMessage());
    }

    @Override
    public void submitRequest(String email, ResultCallback<ApiResponse> callback, ErrorCallback errorCallback) {
        userApi.requestPasswordReset(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));

    }

    /**
     * Synchronous cache lookup; no request is made.
     */
    @Override
    public Company findCompany(String id) {
        return userStorage.findCompanyById(id);
    }

    /**
     * Same cache-then-network pattern as fetchInstallationInfo, with the company list stored
     * before delivery.
     */
    @Override
    public void fetchCompanies(ResultCallback<List<Company>> callback, ErrorCallback errorCallback) {
        userApi.getCompanies()
                .map(companies -> saveCompanies(companies))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));


        if(userStorage.getCompanies() != null) {
            callback.onResult(userStorage.getCompanies());
        }
    }

    private List<Company> saveCompanies(List<Company> companies) throws Exception {
        userStorage.setCompanies(companies);
        return companies;
    }

    /**
     * Same cache-then-network pattern, with the dashboard stored before delivery.
     */
    @Override
    public void fetchDashboard(ResultCallback<DashboardResponse> callback, ErrorCallback errorCallback) {
        userApi.getDashboard()
                .map(dashboardResponse -> saveDashboard(dashboardResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));

        if(userStorage.getDashboard() != null) {
            callback.onResult(userStorage.getDashboard());
        }
    }

    private DashboardResponse saveDashboard(DashboardResponse dashboardResponse) throws Exception {
        userStorage.setDashboard(dashboardResponse);
        return dashboardResponse;
    }

    /**
     * Calls logout before clearing the cache; reset does the reverse, clearing the cache first and
     * then calling resetSession instead.
     */
    @Override
    public void clear() {
        userApi.logout();
        userStorage.clear();
    }

    /**
     * Same steps as fetchInstallationInfo, through its own copies of the save and locale helpers.
     */
    @Override
    public void fetchCurrentUser(ResultCallback<AppUser> callback, ErrorCallback errorCallback) {
        userApi.getCurrentUser()
                .map(user -> saveUserProfile(user))
                .doOnNext(user -> fetchLocaleAndSave(user))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));

        if(userStorage.getUser() != null) {
            callback.onResult(userStorage.getUser());
        }
    }

    private User saveUserProfile(User user) throws Exception {
        userStorage.setUser(user);
        return user;
    }

    private void fetchLocaleAndSave(User user) throws Exception {
        userApi.fetchServerInfo()
                .map(response -> saveMobileLocale(response))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> ignoreLocaleResult(response), throwable -> logError(throwable));
    }

    private ResponseBody saveMobileLocale(ResponseBody response) throws Exception {
        userStorage.setLocale(new MobileLocaleResponse(response));
        return response;
    }

    private static void ignoreLocaleResult(ResponseBody response) throws Exception {
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.log(UserRepository.class.getSimpleName(), throwable.getLocalizedMessage());
    }

    @Override
    public void reset() {
        userStorage.clear();
        userApi.resetSession();
    }

    @Override
    public void fetchThermondoSsoAuth(ResultCallback<ThermondoSSOAuth> callback, ErrorCallback errorCallback) {
        userApi.getSsoAuth()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    @Override
    public void fetchEndUsers(Map<String, String> filter, ResultCallback<BaseEndUserTotal> callback, ErrorCallback errorCallback) {
        userApi.getEndUser(filter)
                .map(endUserResponse -> toBaseEndUserTotal(endUserResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Copies data into a new ArrayList, so the returned total does not share the response's list,
     * and carries total over unchanged.
     */
    private static BaseEndUserTotal toBaseEndUserTotal(BaseEndUserResponse baseEndUserResponse) throws Exception {
        BaseEndUserTotal total = new BaseEndUserTotal();
        total.endUsers = new ArrayList<>(baseEndUserResponse.data);
        total.total = baseEndUserResponse.total;

        return total;
    }

    /**
     * With shouldContainStatus, only status maps holding "maintenance_message_extended" pass the
     * filter, and the value under that key is cast to MaintenanceResponse. A map without the key
     * yields no item, so callback gets nothing for it. Otherwise the plain maintenance reply is
     * delivered as is.
     */
    @Override
    public void fetchMaintenance(boolean shouldContainStatus, ResultCallback<MaintenanceResponse> callback, ErrorCallback errorCallback) {

        Observable<MaintenanceResponse> maintenanceResponseObservable;
        if (shouldContainStatus) {
            maintenanceResponseObservable = userApi.getMaintenanceStatuses()
                    .filter(hashMap -> hashMap.containsKey("maintenance_message_extended"))
                    .map(hashMap -> extractMaintenance(hashMap));
        } else {
            maintenanceResponseObservable = userApi.getMaintenance();
        }

        maintenanceResponseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));

    }

    /**
     * The containsKey check repeats the filter in fetchMaintenance, so inside that chain the cast
     * branch is the one taken.
     */
    private static MaintenanceResponse extractMaintenance(HashMap hashMap) throws Exception {
        if (hashMap.containsKey("maintenance_message_extended")) {
            return (MaintenanceResponse) hashMap.get("maintenance_message_extended");
        }

        return null;
    }

    @Override
    public void deleteMyAccount(ResultCallback<Boolean> callback, ErrorCallback errorCallback) {
        // Deletes the signed-in account. The reply's body is thrown away, and every reply that
        // reaches the mapping becomes true.
        userApi.deleteMyAccount()
                .map(ignored -> alwaysTrue(ignored))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    private static Boolean alwaysTrue(ResponseBody ignored) throws Exception {
        return true;
    }

    @Override
    public void updateUser(UserApiModel userApiModel, ResultCallback<User> callback, ErrorCallback errorCallback) {
        userApi.updateProfile(userApiModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Reports true right after calling loginWithToken, with no request chain and no error
     * callback; only an exception thrown by that call keeps callback from running.
     */
    @Override
    public void verifyCode(String token, ResultCallback<Boolean> callback) {
        userApi.loginWithToken(token);
        callback.onResult(true);
    }

    @Override
    public void fetchRegistrationData(String crmAppId, String postalCode, ResultCallback<PredefinedUserRegistrationDataResponse> callback, ErrorCallback errorCallback) {
        userApi.requestRegistrationCode(crmAppId, postalCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    @Override
    public void changePassword(ChangePasswordApiModel changePasswordApiModel, ResultCallback<User> callback, ErrorCallback errorCallback) {
        userApi.changePassword(changePasswordApiModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    @Override
    public boolean isLoggedIn() {
        return userApi.isLoggedIn();
    }

    /**
     * handleAdminCheck runs in the map step on the io thread, so the cache write or clear happens
     * there before the Boolean is delivered. A failed request never reaches it, so nothing is
     * stored or cleared.
     */
    @Override
    public void checkConnection(ResultCallback<Boolean> callback, ErrorCallback errorCallback) {
        userApi.getCurrentUser()
                .map(user -> handleAdminCheck(callback, user))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Admins and PV installers are stored as the user. Anyone else triggers clear(). The result
     * goes to the callback through observe.
     */
    private Boolean handleAdminCheck(ResultCallback<Boolean> callback, User user) throws Exception {
        Boolean result;
        if (user.isAdminOrPVInstaller()) {
            userStorage.setUser(user);
            result = true;
        } else {
            // clear also calls userApi.logout, not only the cache clear.
            clear();
            result = false;
        }

        return result;
    }
}
