/*
 * Declares account, end-user, signup, settings and device-scan endpoints as a Retrofit service
 * interface returning RxJava 2 Observables, with ApiSelector.getUserApi choosing the dev or prod
 * instance. Requests use three body styles: JSON bodies through the configured converter,
 * form-encoded fields, and multipart parts, and each method's annotations alone decide which.
 * Several methods share one path with different payloads, so the route alone does not tell them
 * apart. Slash-prefixed paths resolve from the host root and the rest from the base URL's path.
 */
package app.api2;

import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.GeneralSettings;
import com.fenlerel.fenlerel.data.model.api.NotificationSettings;
import com.fenlerel.fenlerel.data.model.api.SensorTagAPIResponse;
import com.fenlerel.fenlerel.data.model.api.ThermondoSSOAuth;
import com.fenlerel.fenlerel.data.model.api.request.NewEndUserForPropertyManagement;
import com.fenlerel.fenlerel.data.model.api.request.NewEndUserRequest;
import com.fenlerel.fenlerel.data.model.api.request.UserRegistrationApiModel;
import com.fenlerel.fenlerel.data.model.api.request.UserRegistrationCodeApiModel;
import com.fenlerel.fenlerel.data.model.api.request.VerifyEmailRequest;
import com.fenlerel.fenlerel.data.model.api.request.ski.SkiApiRequest;
import com.fenlerel.fenlerel.data.model.api.response.ApiResponse;
import com.fenlerel.fenlerel.data.model.api.response.DashboardResponse;
import com.fenlerel.fenlerel.data.model.api.response.EndUserAppInfoObjResponse;
import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;
import com.fenlerel.fenlerel.data.model.api.response.InitOauth2Response;
import com.fenlerel.fenlerel.data.model.api.response.MaintenanceResponse;
import com.fenlerel.fenlerel.data.model.api.response.OEMResponse;
import com.fenlerel.fenlerel.data.model.api.response.PredefinedUserRegistrationDataResponse;
import com.fenlerel.fenlerel.data.model.api.response.SkiApiResponse;
import com.fenlerel.fenlerel.data.model.api.response.StartScanResponse;
import com.fenlerel.fenlerel.data.model.api.response.UserResponse;
import com.fenlerel.fenlerel.data.model.api.user.User;

import java.util.HashMap;
import java.util.List;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface UserApi {

    @GET("mobile/dashboard")
    Observable<DashboardResponse> getDashboard();

    @GET("company/list")
    Observable<List<Company>> getCompanies();

    /**
     * This method and the next POST to the same route; only the body type differs, so the server
     * receives whichever JSON shape the converter builds from it.
     */
    @POST("users/solar-managers-users")
    Observable<User> createEndUser(@Body NewEndUserRequest newEndUserRequest);

    @POST("users/solar-managers-users")
    Observable<User> createEndUserForPropertyManagement(
            @Body NewEndUserForPropertyManagement userForPropertyManagement);

    @GET("users/solar-managers-users/{id}")
    Observable<User> getEndUser(@Path("id") String id);

    // oem

    @GET("oem/connected-oems")
    Observable<OEMResponse> getConnectedOems();

    @GET("oem/connected-oems/{pvInstallerId}")
    Observable<OEMResponse> getConnectedOemsByInstaller(@Path("pvInstallerId") String pvInstallerId);

    /**
     * Retrofit skips any null part, so a caller can send only the fields it changes. The picture
     * is a ready-made MultipartBody.Part that carries its own part name, which is why its
     * annotation has none. The note and save-data variants below reuse this route with only their
     * own parts; save_data is a primitive boolean, so the configured converter encodes it and it
     * is always sent.
     */
    @Multipart
    @PUT("users/solar-managers-users/{user_id}")
    Observable<User> updateEndUser(@Path("user_id") String user_id,
                            @Part("first_name") RequestBody first_name,
                            @Part("last_name") RequestBody last_name,
                            @Part MultipartBody.Part profile_picture,
                            @Part("status") RequestBody status,
                            @Part("company") RequestBody company,
                            @Part("pv_installer") RequestBody pv_installer,
                            @Part("email") RequestBody email,
                            @Part("street") RequestBody street,
                            @Part("city") RequestBody city,
                            @Part("zip") RequestBody zip,
                            @Part("country") RequestBody country,
                            @Part("language") RequestBody language,
                            @Part("connectedOem") RequestBody connectedOem,
                            @Part("phone") RequestBody phone,
                            @Part("company_name") RequestBody company_name,
                            @Part("plant") RequestBody plant,
                            @Part("formerHeatingPump") RequestBody formerHeatingPump,
                            @Part("userName") RequestBody userName);

    // end user • note

    @Multipart
    @PUT("users/solar-managers-users/{user_id}")
    Observable<User> updateEndUserNote(@Path("user_id") String user_id,
                                @Part("note") RequestBody note);

    // end user • save data

    @Multipart
    @PUT("users/solar-managers-users/{user_id}")
    Observable<User> updateEndUserData(@Path("user_id") String user_id,
                                @Part("save_data") boolean save_data,
                                @Part("sm_id") RequestBody sm_id);


    // Auth
    @FormUrlEncoded
    @POST("auth/local")
    Observable<UserResponse> login(@Field("identifier") String email,
                            @Field("password") String password,
                            @Field("app") String app);

    @POST("/signup/verify")
    Observable<PredefinedUserRegistrationDataResponse> verifySignup(@Body UserRegistrationCodeApiModel model);

    /**
     * Typed as Object, so the caller gets whatever the converter builds, with no fields to rely on
     * without a cast.
     */
    @POST("/signup/complete")
    Observable<Object> completeSignup(@Body UserRegistrationApiModel model);

    /**
     * language goes in the URL query while email goes in the form body; FormUrlEncoded needs at
     * least one Field, which email supplies.
     */
    @FormUrlEncoded
    @POST("/signup/resend/verify")
    Observable<ApiResponse> resendVerification(@Query("language") String language, @Field("email") String email);

    /**
     * The static header named h with value NoAuth is added to every request from this method,
     * alongside the email form field.
     */
    @FormUrlEncoded
    @Headers("h: NoAuth")
    @POST("auth/forgot-password")
    Observable<ApiResponse> requestPasswordReset(@Field("email") String email);

    /**
     * Shares the user/update route with updateUser; the three password values go as separate named
     * parts, and a null one is left out.
     */
    @Multipart
    @PUT("user/update")
    Observable<User> updatePassword(@Part("old_password") RequestBody oldPassword,
                             @Part("password") RequestBody password,
                             @Part("passwordConfirmation") RequestBody passwordConfirmation);

    @PUT("/users/delete-account/my")
    Observable<ResponseBody> deleteMyAccount();

    /**
     * Same route as the next method; this one parses the reply as a single message object.
     */
    @GET("/maintenance-message")
    Observable<MaintenanceResponse> getMaintenanceMessage();

    /**
     * Parses the same reply as a map from string keys to messages, so callers choose the shape
     * that matches what comes back.
     */
    @GET("/maintenance-message")
    Observable<HashMap<String, MaintenanceResponse>> getMaintenanceMessageMap();

    // My user

    @Multipart
    @PUT("user/update")
    Observable<User> updateUser(@Part("first_name") RequestBody first_name,
                         @Part("last_name") RequestBody last_name,
                         @Part MultipartBody.Part profile_picture,
                         @Part("email") RequestBody email,
                         @Part("phone") RequestBody phone,
                         @Part("country") RequestBody country,
                         @Part("deepLink") boolean deepLink);

    @GET("user/me")
    Observable<User> getCurrentUser();

    /**
     * userId is URL-encoded as a query parameter; the token comes back as a raw body the caller
     * must read and close.
     */
    @GET("/user/token")
    Observable<ResponseBody> getUserToken(@Query("userId") String user_id);

    // device types
    @GET("sensor-types/inverters")
    Observable<List<Gateway.Sensor>> getInverterTypes(@Query("userId") String userId);

    /**
     * These type lookups share one shape: a null userId drops the query parameter, and the result
     * lists sensor entries rather than dedicated type objects.
     */
    @GET("sensor-types/smart-meter")
    Observable<List<Gateway.Sensor>> getSmartMeterTypes(@Query("userId") String userId);

    @GET("sensor-types/devices")
    Observable<List<Gateway.Sensor>> getDeviceTypes(@Query("userId") String userId);

    // device scan

    @FormUrlEncoded
    @POST("account/ip/scan/{gateway_id}")
    Observable<StartScanResponse> startIpScan(@Path("gateway_id") String gatewayId,
                                       @Field("type") String type,
                                       @Field("name") String name);

    /**
     * Results come back as a flat string-to-string map, so callers look values up by key with no
     * typed model.
     */
    @GET("/account/ip/list/{gateway_id}")
    Observable<HashMap<String, String>> getIpList(@Path("gateway_id") String gatewayId);

    @GET("/sensortags/{user_id}")
    Observable<List<SensorTagAPIResponse>> getSensorTags(@Path("user_id") String userId);

    @POST("/email-verify")
    Observable<JsonObject> verifyEmail(@Body VerifyEmailRequest verifyEmailRequest);

    /**
     * All three values are query parameters and Retrofit URL-encodes them, so uiRedirectUrl must
     * be passed unencoded to avoid double encoding; a null value drops that parameter.
     */
    @GET("/user/settings/providers/oauth2/init")
    Observable<InitOauth2Response> initProviderOauth2(@Query("provider") String provider,
                                               @Query("userId") String endUserId,
                                               @Query("uiRedirectUrl") String uiRedirectUrl);

    @GET("auth/thermondo/saml/auth-request-data")
    Observable<ThermondoSSOAuth> getThermondoSsoAuthRequest();

    // Notification settings

    @PUT("/users/{userId}/notification-settings")
    Observable<NotificationSettings> updateNotificationSettings(@Path("userId") String userId,
                                                         @Body NotificationSettings notificationSettings);

    /**
     * The endUserId query parameter is filled from the sm_id argument.
     */
    @GET("/firmware/app")
    Observable<EndUserAppInfoObjResponse> getAppFirmwareInfo(@Query("endUserId") String sm_id);

    /**
     * The same GeneralSettings type is both sent and returned, so the reply can replace the
     * caller's local copy.
     */
    @PUT("/user/settings/{user_id}")
    Observable<GeneralSettings> updateGeneralSettings(@Path("user_id") String userId, @Body GeneralSettings generalSettings);

    @POST("/account/eebus/scan/{gatewayId}")
    Observable<List<SkiApiResponse>> scanEebus(@Path("gatewayId") String gatewayId,
                                        @Body SkiApiRequest skiApiRequest);

    /**
     * Relative route under user/moost with the user id; the reply is a raw body rather than the
     * saved settings.
     */
    @PUT("user/moost/{userId}")
    Observable<ResponseBody> updateVelviViaSettings(@Path("userId") String userId,
                                                         @Body VelviViaSettings velviViaSettings);
}
