/*
 * Declares sensor, car, gateway and firmware HTTP endpoints as a Retrofit service interface whose
 * calls return RxJava 2 Observables, with no logic of its own. ApiSelector holds a dev and a prod
 * instance and hands one out through getSensorApi, so each path is resolved against the base URL
 * of whichever instance the caller got. Paths starting with a slash replace any path part of that
 * base URL, while those without one are appended to it. Both forms appear side by side and must be
 * kept as they are when an endpoint moves.
 */
package app.api2;

import com.fenlerel.fenlerel.data.model.OCPPIdResponse;
import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.request.AddSensorRequest;
import com.fenlerel.fenlerel.data.model.api.request.HomeConnectOauthRequestModel;
import com.fenlerel.fenlerel.data.model.api.request.InstallationStatusRequest;
import com.fenlerel.fenlerel.data.model.api.request.RebootGatewayRequest;
import com.fenlerel.fenlerel.data.model.api.request.SupportContractRequest;
import com.fenlerel.fenlerel.data.model.api.request.UpdateFirmwareRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.AddCarRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.CarLoginRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.CreateCarRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.ExternalAuthTypeLoginRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.RelinkCarRequest;
import com.fenlerel.fenlerel.data.model.api.response.BaseEndUserResponse;
import com.fenlerel.fenlerel.data.model.api.response.CarBrandResponse;
import com.fenlerel.fenlerel.data.model.api.response.CarLoginResponse;
import com.fenlerel.fenlerel.data.model.api.response.GetCurrentFirmwareVersionResponse;
import com.fenlerel.fenlerel.data.model.api.response.HomeConnectOauthModel;
import com.fenlerel.fenlerel.data.model.api.response.IsContractChangeAllowedResponse;
import com.fenlerel.fenlerel.data.model.api.response.ProviderAPIResponse;
import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingsApiResponse;
import com.fenlerel.fenlerel.data.model.api.response.realtime.RealtimeData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

import retrofit2.Response;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import okhttp3.ResponseBody;

public interface SensorApi {
    /**
     * Nothing is sent until the Observable is subscribed, and a second subscription repeats the
     * request. The raw body comes back unparsed, so the caller must read and close it.
     */
    @GET("/mobile/locale")
    Observable<ResponseBody> getLocale();

    /**
     * The v2 prefix is relative to the base URL, unlike the slash-prefixed inverter routes below,
     * so it keeps any path segment the base URL carries.
     */
    @POST("v2/sensors/car/login")
    Observable<CarLoginResponse> loginCar(@Body CarLoginRequest carLoginRequest);

    /**
     * Body comes first and the path value second; Retrofit binds by annotation, not position, so
     * the order matters only to callers. Path values are URL-encoded, so an id containing a slash
     * stays one segment.
     */
    @POST("sensors/car/{userId}")
    Observable<Gateway.Sensor> createCar(@Body CreateCarRequest createCarRequest, @Path("userId") String userId);

    @PUT("sensors/car/{userId}/{sensorId}")
    Observable<Gateway.Sensor> updateCar(@Path("userId") String userId,
                                  @Path("sensorId") String sensorId,
                                  @Body AddCarRequest addCarRequest);

    /**
     * Wrapping in Response lets the caller read the status code. A non-2xx reply is emitted as a
     * Response rather than as an error, and only transport failures reach onError. Void means the
     * body is discarded.
     */
    @DELETE("sensors/car/{userId}/{sensorId}")
    Observable<Response<Void>> unlinkCar(@Path("userId") String userId,
                                  @Path("sensorId") String sensorId);

    /**
     * Same status-only contract as unlinkCar; the relink body travels with the two path ids.
     */
    @POST("sensors/car-relink/{userId}/{sensorId}")
    Observable<Response<Void>> relinkCar(@Path("userId") String userId,
                                  @Path("sensorId") String sensorId,
                                  @Body RelinkCarRequest relinkCarRequest);

    @POST("sensors/car/webviewCode")
    Observable<CarLoginResponse> requestCarWebviewCode(@Body ExternalAuthTypeLoginRequest externalAuthTypeLoginRequest);

    @GET("sensors/cars/{userId}")
    Observable<List<Gateway.Sensor>> getCars(@Path("userId") String userId);

    @GET("sensors/car/brands")
    Observable<List<CarBrandResponse>> getCarBrands();

    /**
     * The inverter, smart-meter and device groups follow one pattern: GET lists by user, POST
     * adds, PUT replaces by sensor id, and DELETE removes by device id and returns the raw body.
     */
    @GET("/sensors/inverters/{user_id}")
    Observable<List<Gateway.Sensor>> getInverters(@Path("user_id") String userId);

    @POST("/sensors/inverters/{user_id}")
    Observable<Gateway.Sensor> addInverter(@Path("user_id") String userId,
                                    @Body AddSensorRequest body);

    @DELETE("/sensors/inverters/{user_id}/{device_id}")
    Observable<ResponseBody> deleteInverter(@Path("user_id") String userId, @Path("device_id") String device_id);

    @PUT("/sensors/inverters/{user_id}/{sensor_id}")
    Observable<Gateway.Sensor> updateInverter(@Path("user_id") String userId,
                                       @Path("sensor_id") String sensorId,
                                       @Body AddSensorRequest body);

    @GET("/sensors/smart-meter/{user_id}")
    Observable<List<Gateway.Sensor>> getSmartMeters(@Path("user_id") String userId);

    @POST("/sensors/smart-meter/{user_id}")
    Observable<Gateway.Sensor> addSmartMeter(@Path("user_id") String userId,
                                      @Body AddSensorRequest body);

    @PUT("/sensors/smart-meter/{user_id}/{sensor_id}")
    Observable<Gateway.Sensor> updateSmartMeter(@Path("user_id") String userId,
                                         @Path("sensor_id") String sensorId,
                                         @Body AddSensorRequest body);

    @DELETE("/sensors/smart-meter/{user_id}/{device_id}")
    Observable<ResponseBody> deleteSmartMeter(@Path("user_id") String userId, @Path("device_id") String deviceId);

    @GET("/sensors/devices/{user_id}")
    Observable<List<Gateway.Sensor>> getDevices(@Path("user_id") String userId);

    @POST("/sensors/devices/{user_id}")
    Observable<Gateway.Sensor> addDevice(@Path("user_id") String userId,
                                  @Body AddSensorRequest addSensor);

    @DELETE("/sensors/devices/{user_id}/{device_id}")
    Observable<ResponseBody> deleteDevice(@Path("user_id") String userId, @Path("device_id") String device_id);

    @PUT("/sensors/devices/{user_id}/{sensor_id}")
    Observable<Gateway.Sensor> updateDevice(@Path("user_id") String userId,
                                     @Path("sensor_id") String sensorId,
                                     @Body AddSensorRequest body);

    /**
     * The sensor_id path segment is filled from the device_id argument, while the deviceId map
     * becomes the request body through the configured converter.
     */
    @PUT("/sensors/set-device-id/{user_id}/{sensor_id}")
    Observable<Gateway.Sensor> setDeviceId(@Path("user_id") String userId,
                                    @Path("sensor_id") String device_id,
                                    @Body HashMap<String, Object> deviceId);

    @GET("sensors/auth/oauth2")
    Observable<List<HomeConnectOauthModel>> getHomeConnectOauth();

    @POST("/sensors/identify/{sensor_id}")
    Observable<ResponseBody> identifySensor(@Path("sensor_id") String sensorId);

    // DEVICES
    @PUT("/sensors/devices/{user_id}/{device_id}/custom/{new_priority}")
    Observable<ResponseBody> updateDevicePriority(@Path("user_id") String userId,
                                           @Path("device_id") String device_id,
                                           @Path("new_priority") String newPriority);

    @GET("/zoho/redirect")
    Observable<ResponseBody> getZohoRedirect(@Query("redirectUrl") String url);

    /**
     * version fills a path segment and licenseCode a query parameter. A null licenseCode drops the
     * parameter, while a null version fails when the request is built.
     */
    @GET("/sensors/fields/{version}")
    Observable<ResponseBody> getSensorFields(@Path("version") String version, @Query("licenseCode") String licenseCode);

    /**
     * Every map entry becomes a query parameter; Retrofit rejects a null key or value with an
     * error instead of skipping it.
     */
    @GET("/v1/users/end-users/mobile")
    Observable<BaseEndUserResponse> getEndUserInfo(@QueryMap Map<String, String> endUserInfo);

    @PUT("/users/support-contract/{userId}")
    Observable<JsonObject> updateSupportContract(@Body SupportContractRequest supportContractRequest, @Path("userId") String userId);

    @PUT("/gateway/installation-status/{gatewayId}")
    Observable<JsonObject> updateInstallationStatus(@Body InstallationStatusRequest installationStatusRequest, @Path("gatewayId") String gatewayId);

    /**
     * The API version travels as a header. Passing null omits the header, and a null endUserId
     * omits the userId parameter.
     */
    @GET("user/settings/providers")
    Observable<List<ProviderAPIResponse>> getProviders(@Header("api-version") Integer version,
                                                @Query("userId") String endUserId);

    @POST("sensors/auth/oauth2")
    Observable<JsonObject> authorizeHomeConnect(@Body HomeConnectOauthRequestModel body);

    @GET("/data/real-time/{gateway_id}")
    Observable<RealtimeData> getRealtimeData(@Path("gateway_id") String gatewayId);

    /**
     * Same header pattern as getProviders but under the name version; a null version sends the
     * request without it.
     */
    @GET("/firmware/current/{gatewayId}")
    Observable<GetCurrentFirmwareVersionResponse> getCurrentFirmwareVersion(@Path("gatewayId") String gatewayId, @Header("version") Integer version);

    /**
     * These gateway commands return an untyped JsonObject, so callers read fields by name with no
     * compile-time check.
     */
    @PUT("/firmware/latest")
    Observable<JsonObject> updateFirmware(@Body UpdateFirmwareRequest updateFirmwareRequest);

    @GET("/chargers/scan/{smId}")
    Observable<List<OCPPIdResponse>> scanChargers(@Path("smId") String smId);

    @POST("/account/gateways/reboot")
    Observable<JsonObject> rebootGateway(@Body RebootGatewayRequest rebootGatewayRequest);

    @GET("/users/{userId}/is-support-contract-flag-allowed-to-be-changed")
    Observable<IsContractChangeAllowedResponse> isContractChangeAllowed(@Path("userId") String userId);

    @GET("/v1/sensors/pre-settings")
    Observable<SensorPreSettingsApiResponse> getSensorPreSettings();
}
