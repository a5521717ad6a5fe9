/*
 * Wraps user-related API calls as RxJava Observables and keeps the local session in step with
 * them. The token is stored as the settings store's secure value, and the interceptor's loadToken
 * runs after each change so later requests read the new state. Login and token login first clear
 * preferences, keeping the base URL, and clear the interceptor token; getCurrentUser copies role
 * and language into preferences. Many other methods forward straight to the user or sensor API,
 * while updateProfile and changePassword first wrap their fields as request bodies.
 */
package app.repository;

import android.graphics.Bitmap;

import app.api2.ApiSelector;
import app.network.AuthInterceptor;

import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.ThermondoSSOAuth;
import com.fenlerel.fenlerel.data.model.api.request.ChangePasswordApiModel;
import com.fenlerel.fenlerel.data.model.api.request.UserApiModel;
import com.fenlerel.fenlerel.data.model.api.request.UserRegistrationApiModel;
import com.fenlerel.fenlerel.data.model.api.request.UserRegistrationCodeApiModel;
import com.fenlerel.fenlerel.data.model.api.request.VerifyEmailRequest;
import com.fenlerel.fenlerel.data.model.api.response.ApiResponse;
import com.fenlerel.fenlerel.data.model.api.response.BaseEndUserResponse;
import com.fenlerel.fenlerel.data.model.api.response.DashboardResponse;
import com.fenlerel.fenlerel.data.model.api.response.MaintenanceResponse;
import com.fenlerel.fenlerel.data.model.api.response.PredefinedUserRegistrationDataResponse;
import com.fenlerel.fenlerel.data.model.api.response.UserResponse;
import com.fenlerel.fenlerel.data.model.api.user.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import io.reactivex.Observable;

import prefs.SettingsStore;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UserRepository2 extends BaseRepository {

    /**
     * Holds the token as a secure value, plus the username, language and admin and root flags.
     */
    private SettingsStore prefs;
    /**
     * Its clearToken runs before a login and at logout, and its loadToken runs after the stored
     * token changes.
     */
    private AuthInterceptor tokenStore;

    public UserRepository2(ApiSelector apiSelector, SettingsStore prefs, AuthInterceptor tokenStore) {
        super(apiSelector);
        this.prefs = prefs;
        this.tokenStore = tokenStore;
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality of 100 has no effect; a null
     * bitmap gives null. A failed close is only logged, because the bytes were already copied out.
     */
    private byte[] toPngBytes(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try { byteArrayOutputStream.close(); } catch (IOException e) { Logger.e(e); }
        return byteArray;
    }

    /**
     * Called from the getCurrentUser map for its side effects; it returns the same user, so the
     * stream emits it unchanged.
     */
    private User applyUserSettings(User user) throws Exception {
        prefs.setAdmin(user.isAdmin());
        prefs.setRootUser(user.isRootUser());
        prefs.setLanguage(user.language());
        return user;
    }

    /**
     * Stores the session before calling loadToken, so the interceptor reads the new token rather
     * than the cleared one.
     */
    private User saveLoginResponse(UserResponse response) throws Exception {
        saveSession(response.user, response.token);
        tokenStore.loadToken();
        return response.user;
    }

    /**
     * Stores only the token; unlike saveSession, it writes no username or language.
     */
    private void saveToken(String token) {
        prefs.setSecureValue((token));
    }

    private void saveSession(User user, String token) {
        prefs.setSecureValue((token));
        prefs.setUsername(user.username);
        prefs.setLanguage(user.language());
    }

    public Observable<JsonObject> verifyEmail(String email) {
        VerifyEmailRequest body = new VerifyEmailRequest(email);
        return apiClient.getUserApi().verifyEmail(body);
    }

    /**
     * Works only on local state: no server call is made, and the base URL stays in preferences.
     */
    public void logout() {
        tokenStore.clearToken();
        prefs.clearKeepingBaseUrl();
    }

    public Observable<DashboardResponse> getDashboard() {
        return apiClient.getUserApi().getDashboard();
    }

    public Observable<ResponseBody> deleteMyAccount() {
        return apiClient.getUserApi().deleteMyAccount();
    }

    public Observable<ApiResponse> requestPasswordReset(String email) {
        return apiClient.getUserApi().requestPasswordReset(email);
    }

    /**
     * Uses the sensor API, not the user API, and passes the map through unchanged.
     */
    public Observable<BaseEndUserResponse> getEndUser(Map<String, String> map) {
        return apiClient.getSensorApi().getEndUserInfo(map);
    }

    public Observable<List<Company>> getCompanies() {
        return apiClient.getUserApi().getCompanies();
    }

    public Observable<User> getCurrentUser() {
        return apiClient.getUserApi().getCurrentUser()
                .map(this::applyUserSettings);
    }

    public Observable<PredefinedUserRegistrationDataResponse> requestRegistrationCode(String firstName, String lastName) {
        UserRegistrationCodeApiModel body = new UserRegistrationCodeApiModel(firstName, lastName);
        return apiClient.getUserApi().verifySignup(body);
    }

    /**
     * Reloads the token into the interceptor as a side effect; the result only says a secure value
     * is stored, not that the server still accepts it.
     */
    public boolean isLoggedIn() {
        tokenStore.loadToken();
        return prefs.hasSecureValue();
    }

    /**
     * Clears preferences first, so the following loadToken reads the cleared state.
     */
    public void resetSession() {
        prefs.clearKeepingBaseUrl();
        tokenStore.loadToken();
    }

    /**
     * Clearing comes before the request, so a failed or rejected login still leaves no earlier
     * session behind.
     */
    public Observable<User> login(String username, String password) {
        prefs.clearKeepingBaseUrl();
        tokenStore.clearToken();

        // Client identifier sent with the credentials on every login.
        final String API_CLIENT_APP = "fenleRelEndUserApp";
        return apiClient.getUserApi().login(username, password, API_CLIENT_APP)
                .map(this::saveLoginResponse);
    }


    public Observable<MaintenanceResponse> getMaintenance() {
        return apiClient.getUserApi().getMaintenanceMessage();
    }

    public Observable<HashMap<String, MaintenanceResponse>> getMaintenanceStatuses() {
        return apiClient.getUserApi().getMaintenanceMessageMap();
    }

    public Observable<Object> register(UserRegistrationApiModel user) {
        return apiClient.getUserApi().completeSignup(user);
    }

    /**
     * Runs synchronously with no network call; only the token is stored, so the username and
     * language stay cleared.
     */
    public void loginWithToken(String token) {
        prefs.clearKeepingBaseUrl();
        tokenStore.clearToken();

        saveToken(token);
        tokenStore.loadToken();
    }

    public Observable<ThermondoSSOAuth> getSsoAuth() {
        return apiClient.getUserApi().getThermondoSsoAuthRequest();
    }


    /**
     * Each non-null field becomes a text/plain part and each null field is passed as null. For
     * example, only a first name gives one text part and five nulls. A photo is sent as PNG bytes
     * in a form part named avatar.
     */
    public Observable<User> updateProfile(UserApiModel userModel) {
        return apiClient.getUserApi().updateUser(
                userModel.getFirstName() != null ? RequestBody.create(MediaType.parse("text/plain"), userModel.getFirstName()) : null,
                userModel.getLastName() != null ? RequestBody.create(MediaType.parse("text/plain"), userModel.getLastName()) : null,
                userModel.getPhoto() != null ? MultipartBody.Part.createFormData("avatar", "avatar", RequestBody.create(MediaType.parse("image/png"),toPngBytes(userModel.getPhoto()))) : null,
                userModel.getEmail() != null ? RequestBody.create(MediaType.parse("text/plain"), userModel.getEmail()) : null,
                userModel.getPhone() != null ? RequestBody.create(MediaType.parse("text/plain"), userModel.getPhone()) : null,
                userModel.getCountry() != null ? RequestBody.create(MediaType.parse("text/plain"), userModel.getCountry()) : null,
                true
        );
    }

    /**
     * All three passwords are wrapped without null checks, and the confirmation is sent as it is,
     * with no local comparison to the new password.
     */
    public Observable<User> changePassword(ChangePasswordApiModel changePasswordModel) {
        return apiClient.getUserApi().updatePassword(
                RequestBody.create(MediaType.parse("text/plain"), changePasswordModel.getOldPassword()),
                RequestBody.create(MediaType.parse("text/plain"), changePasswordModel.getNewPassword()),
                RequestBody.create(MediaType.parse("text/plain"), changePasswordModel.getConfirmationPassword())
        );
    }

}
