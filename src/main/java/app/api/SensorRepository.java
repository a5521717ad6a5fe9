/*
 * Implements GatewayApi by turning each call into an RxJava request on one of the two injected
 * repositories. Each request runs on the io scheduler and is delivered on the Android main thread
 * through the observer that observe builds from the caller's two callbacks. Most methods pass one
 * reply straight through, sometimes mapping it to a local model first. Several instead zip a list
 * request with fetchRealtimeData and let SensorDataUpdater write the realtime values into the list
 * items before it is returned. fetchAllSensors is the only writer of the sensors field that
 * fetchSensorNames reads, and two methods poll every five seconds for a fixed number of ticks
 * instead of making one request.
 */
package app.api;

import android.content.Context;

import callbacks.ErrorCallback;
import callbacks.ResultCallback;

import api.remote.GatewayApi;
import api.remote.UserApi;

import app.repository.UserRepository;

import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.request.AddSensorRequest;
import com.fenlerel.fenlerel.data.model.api.request.HomeConnectOauthRequestModel;
import com.fenlerel.fenlerel.data.model.api.request.StartScanRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.AddCarRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.CarLoginRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.CreateCarRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.RelinkCarRequest;
import com.fenlerel.fenlerel.data.model.api.response.CarBrandResponse;
import com.fenlerel.fenlerel.data.model.api.response.CarLoginResponse;
import com.fenlerel.fenlerel.data.model.api.response.HomeConnectOauthModel;
import com.fenlerel.fenlerel.data.model.api.response.StartScanResponse;
import com.fenlerel.fenlerel.data.model.api.response.realtime.RealtimeData;
import com.fenlerel.fenlerel.data.model.local.CarBrandModel;
import com.fenlerel.fenlerel.data.model.local.CarModel;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.SensorsPreSettings;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.text.SensorDataUpdater;

import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonObject;

import ui.adapters.DeviceInfo;

import okhttp3.ResponseBody;

import app.devicelist.DeviceItem;

import app.ipsearch.IpSearchable;

/**
 * Both sensorCache and gatewayApi are request sources; which one a method calls is fixed in that
 * method, not chosen at runtime.
 */
public class SensorRepository extends ApiCallManager implements GatewayApi {

    private final UserRepository sensorCache;
    private final app.repository.SensorRepository gatewayApi;
    /**
     * Supplies the postal code for fetchSensors, fetchAllSensors and fetchUnlinkedSensors, and the
     * company info that picks the API version in removeSensor.
     */
    private final UserApi sessionStore;
    /**
     * Last list delivered by fetchAllSensors; null until then and replaced whole on each
     * successful fetch. It is written from the io thread in the map step and read by
     * fetchSensorNames on whatever thread calls it.
     */
    private List<Gateway.Sensor> sensors;

    public SensorRepository(Context context, UserRepository sensorCache, app.repository.SensorRepository gatewayApi, UserApi sessionStore) {
        super(context);

        this.sensorCache = sensorCache;
        this.gatewayApi = gatewayApi;
        this.sessionStore = sessionStore;
    }

    /**
     * The postal code is read once, when the call is made, so a later session change does not
     * alter a request already started.
     */
    @Override
    public void fetchSensors(ResultCallback<List<Gateway.Sensor>> callback, ErrorCallback errorCallback) {
        gatewayApi.fetchSensorGroups(sessionStore.getPostalCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    @Override
    public void addSensor(String mitarbeiterId, AddSensorRequest addSensorRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback errorCallback) {
        gatewayApi.createSensor(mitarbeiterId, addSensorRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * The callee takes the request before the postal code, the reverse of this method's own
     * parameter order.
     */
    @Override
    public void createCar(String postalCode, CreateCarRequest request, ResultCallback<Gateway.Sensor> callback, ErrorCallback errorCallback) {

        gatewayApi.createCar(request, postalCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    @Override
    public void registerSensor(String sensorId, String serialNumber, AddSensorRequest addSensorRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback errorCallback) {
        gatewayApi.addSensorToDevice(sensorId, serialNumber, addSensorRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    @Override
    public void fetchRealtimeData(String postalCode, ResultCallback<RealtimeData> callback, ErrorCallback errorCallback) {
        gatewayApi.fetchRealtimeData(postalCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }


    /**
     * The reply is converted to a CarModel on the io thread before delivery, so an exception in
     * the conversion becomes an error of the stream rather than a result.
     */
    @Override
    public void loginCar(CarLoginRequest request, ResultCallback<CarModel> callback, ErrorCallback errorCallback) {

        gatewayApi.loginCar(request)
                .map(CarLoginResponse::convertToLocalModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    @Override
    public void fetchCarBrands(ResultCallback<List<CarBrandModel>> callback, ErrorCallback errorCallback) {

        gatewayApi.fetchCarBrands()
                .map(CarBrandResponse::convertToCarBrandModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Sends mitarbeiterId, then sensorId, to the remote addSensorToPlant call.
     */
    @Override
    public void updateSensor(String mitarbeiterId, String sensorId, AddSensorRequest addSensorRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback errorCallback) {
        gatewayApi.addSensorToPlant(mitarbeiterId, sensorId, addSensorRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Goes through sensorCache, not gatewayApi, and passes sensorId before mitarbeiterId.
     */
    @Override
    public void sendSensorCommand(String mitarbeiterId, String sensorId, ResultCallback<ResponseBody> callback, ErrorCallback errorCallback) {
        sensorCache.fetchRawUserLookup(sensorId, mitarbeiterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * zip subscribes to both requests together and pairs their first replies, so the result waits
     * for the slower one and an error from either fails the whole call. The device list is changed
     * in place by mergeRealtimeFour and then copied into a new ArrayList before delivery.
     */
    @Override
    public void fetchSensorHistory(String postalCode, String sensorId, ResultCallback<List<DeviceInfo>> callback, ErrorCallback errorCallback) {
        sensorCache.fetchUserDevices(postalCode)
                .zipWith(
                        gatewayApi.fetchRealtimeData(sensorId),
                        (deviceItemList, realtimeData) -> mergeRealtimeFour(deviceItemList, realtimeData))
                .map(ArrayList::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Returns the same list it was given, after SensorDataUpdater has changed its items; the list
     * is raw, so its elements are whatever fetchUserDevices emitted.
     */
    private static List<DeviceInfo> mergeRealtimeFour(List deviceItemList, RealtimeData realtimeData) throws Exception {
        SensorDataUpdater.updateSensorsFromRealtime(realtimeData, deviceItemList);
        return deviceItemList;
    }

    /**
     * All three values go to fetchAccessToken on sensorCache, with sensorId before mitarbeiterId.
     */
    @Override
    public void setSensorValue(String mitarbeiterId, String sensorId, String value, ResultCallback<ResponseBody> callback, ErrorCallback errorCallback) {
        sensorCache.fetchAccessToken(sensorId, mitarbeiterId, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    @Override
    public void fetchHomeConnectDevices(ResultCallback<List<HomeConnectOauthModel>> callback, ErrorCallback errorCallback) {
        gatewayApi.fetchHomeConnectDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Same zip pattern as fetchSensorHistory, but the merged list is delivered without a copy;
     * mitarbeiterId selects the sensor list and sensorId the realtime data.
     */
    @Override
    public void fetchGatewaySensors(String mitarbeiterId, String sensorId, ResultCallback<List<Gateway.Sensor>> callback, ErrorCallback errorCallback) {
        gatewayApi.fetchCarSensors(mitarbeiterId)
                .zipWith(
                        gatewayApi.fetchRealtimeData(sensorId),
                        (sensorList, realtimeData) -> mergeRealtimeOne(sensorList, realtimeData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    private static List<Gateway.Sensor> mergeRealtimeOne(List sensorList, RealtimeData realtimeData) throws Exception {
        SensorDataUpdater.updateSensorsFromRealtime(realtimeData, sensorList);
        return sensorList;
    }

    /**
     * The reply is cached in sensors inside the map step, so the cache is set before callback
     * runs; a failed request leaves the previous list in place.
     */
    @Override
    public void fetchAllSensors(ResultCallback<List<Gateway.Sensor>> callback, ErrorCallback errorCallback) {
        gatewayApi.fetchSensorList(sessionStore.getPostalCode())
                .map(sensors -> storeSensors(sensors))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Returns its argument unchanged so the map step passes the same list on.
     */
    private List<Gateway.Sensor> storeSensors(List<Gateway.Sensor> sensors) throws Exception {
        this.sensors = sensors;
        return sensors;
    }

    @Override
    public void startScan(String sensorId, StartScanRequest startScanRequest, ResultCallback<StartScanResponse> callback , ErrorCallback errorCallback) {
        gatewayApi.startSensorScan(sensorId, startScanRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Makes the remote addSensorToGateway call with sensorId, then plantId.
     */
    @Override
    public void addSensorToDevice(String sensorId, String plantId, AddSensorRequest addSensorRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback errorCallback) {
        gatewayApi.addSensorToGateway(sensorId, plantId, addSensorRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * The map is handed unchanged to addSensorWithParams along with both ids in parameter order.
     */
    @Override
    public void updateSensorSettings(String sensorId, String sensorId2, HashMap<String,Object> sensor, ResultCallback<Gateway.Sensor> callback, ErrorCallback errorCallback) {
        gatewayApi.addSensorWithParams(sensorId, sensorId2, sensor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Uses the remote fetchGatewaySensors with the session's postal code.
     */
    @Override
    public void fetchUnlinkedSensors(ResultCallback<List<Gateway.Sensor>> callback, ErrorCallback errorCallback) {
        gatewayApi.fetchGatewaySensors(sessionStore.getPostalCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Makes the remote updateSensor call, passing version through as its first argument.
     */
    @Override
    public void addSensorToGateway(String version, AddSensorRequest addSensorRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback errorCallback) {
        gatewayApi.updateSensor(version, addSensorRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Picks the API version from the session: "v3" only when company info exists and
     * Oem.THERMONDO.isOemId accepts its id, otherwise "v2.1". For example, with no company info
     * stored the request uses "v2.1".
     */
    @Override
    public void removeSensor(String sensorId, ResultCallback<ResponseBody> callback, ErrorCallback errorCallback) {

        String version = (sessionStore.getCompanyInfo() != null && Oem.THERMONDO.isOemId(sessionStore.getCompanyInfo().id())) ? "v3" : "v2.1" ;
        gatewayApi.fetchRawByPair(version, sensorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Goes through sensorCache and passes plantId before sensorId.
     */
    @Override
    public void activateSensor(String sensorId, String plantId, ResultCallback<ResponseBody> callback, ErrorCallback errorCallback) {
        sensorCache.fetchRawUserSettings(plantId, sensorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Only plantId is sent, through fetchRawResponseAlt.
     */
    @Override
    public void resetSensor(String plantId, ResultCallback<ResponseBody> callback, ErrorCallback errorCallback) {
        gatewayApi.fetchRawResponseAlt(plantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Zips the sensor list from sensorCache with realtime data for plantId, then sorts the merged
     * list by priority before delivery.
     */
    @Override
    public void fetchSensorLogs(String sensorId, String plantId, ResultCallback<List<DeviceItem>> callback, ErrorCallback errorCallback) {
        sensorCache.fetchGatewaySensors(sensorId)
                .zipWith(gatewayApi.fetchRealtimeData(plantId),
                        (sensorList, realtimeData) -> mergeRealtimeTwo(sensorList, realtimeData))
                .map(sensors -> sortSensorsByPriority(sensors))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Sorts the given list in place by ascending priority, then returns a copy. List.sort is
     * stable, so priorities 3, 1, 3, 2 come out as 1, 2, 3, 3 with the two 3s in their earlier
     * order.
     */
    private static List<DeviceItem> sortSensorsByPriority(List sensors) throws Exception {
        sensors.sort(Comparator.comparingInt(Gateway.Sensor::priority));
        return new ArrayList(sensors);
    }

    private static List mergeRealtimeTwo(List sensorList, RealtimeData realtimeData) throws Exception {
        SensorDataUpdater.updateSensorsFromRealtime(realtimeData, sensorList);
        return sensorList;
    }

    /**
     * Each reply is wrapped in a new SensorsPreSettings on the io thread before delivery.
     */
    @Override
    public void fetchSensorPreSettings(ResultCallback<SensorsPreSettings> callback , ErrorCallback errorCallback) {
        gatewayApi.fetchSensorPreSettings()
                .map(sensorsPreSettingsResponse -> new SensorsPreSettings(sensorsPreSettingsResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));

    }

    /**
     * interval emits ticks 0, 1, 2 … at once and then every five seconds; takeUntil passes on the
     * tick that satisfies isPollFinished and then completes, so ticks 0 to 11 flow on. Ticks 0 to
     * 10 each start a fetchSkiItems request, at 0 s through 50 s, and tick 11, at 55 s, gives the
     * one-null-entry list. flatMap merges replies as they arrive, so callback may run up to twelve
     * times, not always in tick order, and an error from any request ends the poll.
     */
    @Override
    public void fetchProviderList(ResultCallback<List<IpSearchable>> callback, ErrorCallback errorCallback, String sensorId, String factoryId, String frameId) {
        Observable.interval(0, 5, TimeUnit.SECONDS)
                .takeUntil((Long tick) -> isPollFinished(tick))
                .flatMap(tick -> pollSensorsByGateway(sensorId, factoryId, frameId, tick))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Must match the tick 11 check in pollSensorsByGateway: with a lower stop tick the null-entry
     * list is never sent, with a higher one requests continue after it.
     */
    private static boolean isPollFinished(Long tick) throws Exception {
        return tick == 11;
    }

    // Tick 11 yields a list holding a single null entry instead of a request.
    private Observable pollSensorsByGateway(String sensorId, String factoryId, String frameId, Long tick) throws Exception {
        if (tick == 11) {
            List result = new ArrayList<>();
            result.add(null);
            return Observable.just(result);
        } else {
            // flatMap subscribes to each request separately, so several may be in flight at once
            // when replies take longer than five seconds.
            return gatewayApi.fetchSkiItems(sensorId, factoryId, frameId);
        }
    }

    @Override
    public void connectHomeConnect(HomeConnectOauthRequestModel homeConnectOauthRequestModel, ResultCallback<JsonObject> callback, ErrorCallback errorCallback) {
        gatewayApi.connectHomeConnect(homeConnectOauthRequestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Uses the same CarLoginResponse conversion as loginCar, so both deliver a CarModel.
     */
    @Override
    public void updateCar(String carId, String sessionId, String csrfToken, String vin, ResultCallback<CarModel> callback, ErrorCallback errorCallback) {
        gatewayApi.loginCarExternal(carId, sessionId, csrfToken, vin)
                .map(CarLoginResponse::convertToLocalModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * The retrofit Response is delivered as is, with no body to map.
     */
    @Override
    public void relinkCar(String carId, String postalCode, RelinkCarRequest relinkCarRequest, ResultCallback<Response<Void>> callback, ErrorCallback errorCallback) {
        gatewayApi.relinkCar(carId, postalCode, relinkCarRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Same zip pattern as fetchSensorHistory: sensors for mitarbeiterId from sensorCache, realtime
     * data for crmEndUserId, merged and then copied into a new list.
     */
    @Override
    public void fetchGatewayEvents(String mitarbeiterId, String crmEndUserId, ResultCallback<List<DeviceInfo>> callback, ErrorCallback errorCallback) {
        sensorCache.fetchUserSensors(mitarbeiterId)
                .zipWith(gatewayApi.fetchRealtimeData(crmEndUserId),
                        (userEventList, realtimeData) -> mergeRealtimeThree(userEventList, realtimeData))
                .map(ArrayList::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    private static List<DeviceInfo> mergeRealtimeThree(List userEventList, RealtimeData realtimeData) throws Exception {
        SensorDataUpdater.updateSensorsFromRealtime(realtimeData, userEventList);
        return userEventList;
    }

    /**
     * A single request for the version, unlike fetchDeviceList, which polls.
     */
    @Override
    public void fetchSensorTypes(String version, ResultCallback<List<IpSearchable>> callback, ErrorCallback errorCallback) {
        gatewayApi.fetchOcppIdItems(version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Makes the remote registerSensor call for crmEndUserId.
     */
    @Override
    public void replaceSensor(String crmEndUserId, AddSensorRequest addSensorRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback errorCallback) {
        gatewayApi.registerSensor(crmEndUserId, addSensorRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Sends only carId, through fetchRawResponse.
     */
    @Override
    public void deleteCar(String carId, ResultCallback<ResponseBody> callback, ErrorCallback errorCallback) {
        gatewayApi.fetchRawResponse(carId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    @Override
    public void addCar(String sensorId, String sensorId1, AddCarRequest addCarRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback errorCallback) {
        gatewayApi.addCar(sensorId, sensorId1, addCarRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Synchronous; reads only the cached sensors and makes no request, returning an empty list
     * when nothing is cached or nothing matches. Each sensor whose getType equals type adds its
     * deviceGroup in list order, duplicates kept: types A, B, A with groups g1, g2, g3 and type A
     * give [g1, g3].
     */
    @Override
    public List<String> fetchSensorNames(String type) {
        List<String> names = new ArrayList<>();

        if (sensors != null && !sensors.isEmpty()) {
            for (Gateway.Sensor sensor : sensors) {
                if (sensor.getType().equals(type)) {
                    names.add(sensor.deviceGroup());
                }
            }
        }

        return names;
    }

    /**
     * Same twelve-tick, five-second poll as fetchProviderList, with fetchSettingItems(version) as
     * the request and pollSensorTags giving the final one-null-entry list.
     */
    @Override
    public void fetchDeviceList(String version, ResultCallback<List<IpSearchable>> callback, ErrorCallback errorCallback) {
        Observable.interval(0, 5, TimeUnit.SECONDS)
                .takeUntil((Long tick) -> isPollStopped(tick))
                .flatMap(tick -> pollSensorTags(version, tick))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Must match the tick 11 check in pollSensorTags, for the same reason as isPollFinished.
     */
    private static boolean isPollStopped(Long tick) throws Exception {
        return tick == 11;
    }

    // Tick 11 yields a list holding a single null entry instead of a request.
    private Observable pollSensorTags(String version, Long tick) throws Exception {
        if (tick == 11) {
            List result = new ArrayList<>();
            result.add(null);
            return Observable.just(result);
        } else {
            return gatewayApi.fetchSettingItems(version);
        }
    }

    /**
     * Goes through sensorCache and passes sensorId1 before sensorId.
     */
    @Override
    public void sendCarCommand(String sensorId, String sensorId1, ResultCallback<ResponseBody> callback, ErrorCallback errorCallback) {
        sensorCache.fetchRawUserData(sensorId1, sensorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }

    /**
     * Makes the remote deleteCar call with carId and sensorId.
     */
    @Override
    public void unlinkCar(String carId, String sensorId, ResultCallback<Response<Void>> callback, ErrorCallback errorCallback) {
        gatewayApi.deleteCar(carId, sensorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));
    }
}
