/*
 * Exposes the sensor and user API interfaces, reached through the inherited ApiSelector, as
 * Observables for sensors, gateways, cars and device discovery. Most methods hand their arguments
 * straight to one API call and return its Observable unchanged. Three discovery lookups are
 * reshaped with map into IpSearchable lists by private mappers: an IP map, a charger id list and
 * an SKI scan. Each item in those lists is an IpSearchItem that starts unselected, so callers get
 * one item shape for all three. No state is kept besides the selector.
 */
package app.repository;

import app.ipsearch.IpSearchable;
import app.ipsearch.IpSearchItem;

import com.fenlerel.fenlerel.data.model.OCPPIdResponse;
import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.request.AddSensorRequest;
import com.fenlerel.fenlerel.data.model.api.request.HomeConnectOauthRequestModel;
import com.fenlerel.fenlerel.data.model.api.request.StartScanRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.AddCarRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.CarLoginRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.CreateCarRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.ExternalAuthTypeLoginRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.RelinkCarRequest;
import com.fenlerel.fenlerel.data.model.api.request.ski.SkiApiRequest;
import com.fenlerel.fenlerel.data.model.api.response.CarBrandResponse;
import com.fenlerel.fenlerel.data.model.api.response.CarLoginResponse;
import com.fenlerel.fenlerel.data.model.api.response.HomeConnectOauthModel;
import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingsApiResponse;
import com.fenlerel.fenlerel.data.model.api.response.SkiApiResponse;
import com.fenlerel.fenlerel.data.model.api.response.StartScanResponse;
import com.fenlerel.fenlerel.data.model.api.response.realtime.RealtimeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

import io.reactivex.Observable;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import app.api2.ApiSelector;

public class SensorRepository extends BaseRepository {

    public SensorRepository(ApiSelector client){
        super(client);
    }

    public Observable<List<Gateway.Sensor>> fetchGatewaySensors(String gatewayId){
        return apiClient.getUserApi().getSmartMeterTypes(gatewayId);
    }

    public Observable<ResponseBody> fetchRawResponse(String id){
        return apiClient.getSensorApi().getZohoRedirect(id);
    }

    public Observable<ResponseBody> fetchRawResponseAlt(String id){
        return apiClient.getSensorApi().identifySensor(id);
    }

    /**
     * The params map is passed along as given, together with the id and name; its contents are not
     * checked here.
     */
    public Observable<Gateway.Sensor> addSensorWithParams(String id, String name, HashMap<String, Object> params){
        return apiClient.getSensorApi().setDeviceId(id, name, params);
    }

    public Observable<JsonObject> connectHomeConnect(HomeConnectOauthRequestModel params){
         return apiClient.getSensorApi().authorizeHomeConnect(params);
     }

    /**
     * Only the sensorType and sensorDeviceGroup fields of body are forwarded with the gateway id.
     * Body must therefore not be null, and any other fields it carries are not sent.
     */
    public Observable<StartScanResponse> startSensorScan(String gatewayId, StartScanRequest body){
        return apiClient.getUserApi().startIpScan(gatewayId,body.sensorType,body.sensorDeviceGroup);
    }

    public Observable<Gateway.Sensor> addCar(String id, String attachedTo, AddCarRequest request){
        return apiClient.getSensorApi().updateCar(id,attachedTo, request);
    }

    /**
     * The three methods here take the same id, nickname and AddSensorRequest and differ only in
     * the sensor API call they reach. createSensor, updateSensor and registerSensor below pair
     * with calls the same way, without a nickname.
     */
    public Observable<Gateway.Sensor> addSensorToGateway(String gatewayId, String nickname, AddSensorRequest request){
        return apiClient.getSensorApi().updateDevice(gatewayId, nickname, request);
    }
    public Observable<Gateway.Sensor> addSensorToDevice(String deviceId, String nickname, AddSensorRequest request){
        return apiClient.getSensorApi().updateInverter(deviceId, nickname, request);
    }
    public Observable<Gateway.Sensor> addSensorToPlant(String plantid, String nickname, AddSensorRequest request){
        return apiClient.getSensorApi().updateSmartMeter(plantid, nickname, request);
    }
    public Observable<Gateway.Sensor> createSensor(String id, AddSensorRequest request){
        return apiClient.getSensorApi().addDevice(id, request);
    }

    public Observable<Gateway.Sensor> updateSensor(String id, AddSensorRequest request){
        return apiClient.getSensorApi().addInverter(id, request);
    }

    public Observable<Gateway.Sensor> registerSensor(String id, AddSensorRequest request){
        return apiClient.getSensorApi().addSmartMeter(id, request);
    }

    public Observable<CarLoginResponse> loginCar(CarLoginRequest loginRequest) {
        return apiClient.getSensorApi().loginCar(loginRequest);
    }

    /**
     * Returns Response<Void>, so subscribers see the HTTP status and headers but no parsed body.
     */
    public Observable<Response<Void>> relinkCar(
            String userId,
            String carId,
            RelinkCarRequest relinkRequest
    ) {
        return apiClient.getSensorApi().relinkCar(userId, carId, relinkRequest);
    }

    public Observable<Gateway.Sensor> createCar(CreateCarRequest createCar, String password) {
        return apiClient.getSensorApi().createCar(createCar, password);
    }

    /**
     * Like relinkCar, yields only the response status; the password travels with the id.
     */
    public Observable<Response<Void>> deleteCar(String id, String password) {
        return apiClient.getSensorApi().unlinkCar(id, password);
    }


    /**
     * The four strings are packed, in this order, into one ExternalAuthTypeLoginRequest sent to
     * requestCarWebviewCode. The result is read as a CarLoginResponse, like loginCar's.
     */
    public Observable<CarLoginResponse> loginCarExternal(
            String carType,
            String username,
            String password,
            String OTP
    ) {
        return apiClient.getSensorApi().requestCarWebviewCode(new ExternalAuthTypeLoginRequest(carType, username, password, OTP));
    }


    public Observable<List<CarBrandResponse>> fetchCarBrands() {
        return apiClient.getSensorApi().getCarBrands();
    }

    public Observable<List<Gateway.Sensor>> fetchCarSensors(String userID) {
        return apiClient.getSensorApi().getCars(userID);
    }

    public Observable<List<Gateway.Sensor>> fetchSensorList(String id) {
        return apiClient.getUserApi().getDeviceTypes(id);
    }

    public Observable<List<Gateway.Sensor>> fetchSensorGroups(String id) {
        return apiClient.getUserApi().getInverterTypes(id);
    }

    /**
     * The user API returns a name-to-value map, which toItemsFromMap turns into items. Item order
     * follows HashMap key iteration, which Java leaves unspecified.
     */
    public Observable<List<IpSearchable>> fetchSettingItems(String id) {
        return apiClient.getUserApi().getIpList(id).map(this::toItemsFromMap);
    }

    /**
     * Charger ids from scanChargers become items via toItemsFromOcpp, keeping the response order.
     */
    public Observable<List<IpSearchable>> fetchOcppIdItems(String id) {
        return apiClient.getSensorApi().scanChargers(id).map(this::toItemsFromOcpp);
    }

    public Observable<RealtimeData> fetchRealtimeData(String id) {
        return apiClient.getSensorApi().getRealtimeData(id);
    }

    public Observable<List<HomeConnectOauthModel>> fetchHomeConnectDevices() {
        return apiClient.getSensorApi().getHomeConnectOauth();
    }

    public Observable<ResponseBody> fetchRawByPair(String id, String sensorType) {
        return apiClient.getSensorApi().getSensorFields(id, sensorType);
    }

    public Observable<SensorPreSettingsApiResponse> fetchSensorPreSettings() {
        return apiClient.getSensorApi().getSensorPreSettings();
    }

    /**
     * Brand and model are wrapped in one SkiApiRequest for scanEebus, and each entry in the
     * response becomes an item via toItemsFromSki.
     */
    public Observable<List<IpSearchable>> fetchSkiItems(String id, String brand, String model) {
        return apiClient.getUserApi()
                .scanEebus(id, new SkiApiRequest(brand, model))
                .map(this::toItemsFromSki);
    }

    /**
     * Maps OCPP id responses to unselected search items (name and id tag).
     */
    private List<IpSearchable> toItemsFromOcpp(List<OCPPIdResponse> body) {
        List<IpSearchable> result = new ArrayList<>();
        // One item per response entry, in list order; the name becomes the group name and the id
        // tag the value.
        for (OCPPIdResponse r : body) {
            IpSearchItem ipSearchItem = new IpSearchItem();
            ipSearchItem.setSensorGroupName(r.getName());
            ipSearchItem.setIpValue(r.getIdTag());
            ipSearchItem.setSelect(false);
            result.add(ipSearchItem);
        }
        return result;
    }

    /**
     * Maps name/value pairs to unselected search items; a null value is not set.
     */
    private List<IpSearchable> toItemsFromMap(HashMap<String,String> it){
        List<IpSearchable> ipSearchList = new ArrayList<>();
        // Keys drive the loop, so each key yields exactly one item even when its value is null.
        // For example, a map holding only key A with a null value gives one unselected item named
        // A with no value set.
        Set<String> set = it.keySet();
        for (String item : set) {
            IpSearchItem ipSearchItem = new IpSearchItem();
            ipSearchItem.setSensorGroupName(item);
            String getIp = it.get(item);
            if (getIp != null) {
                ipSearchItem.setIpValue(getIp);
            }

            ipSearchItem.setSelect(false);
            ipSearchList.add(ipSearchItem);
        }
        return ipSearchList;
    }

    /**
     * Maps SKI responses to unselected search items (brand and SKI).
     */
    private List<IpSearchable> toItemsFromSki(List<SkiApiResponse> item) {
        List<IpSearchable> skiApiList = new ArrayList<>();
        // The index loop keeps response order, with the brand as group name and the SKI as value;
        // an empty response yields an empty list.
        for (int i = 0 ; i < item.size() ; i ++) {
            IpSearchItem items = new IpSearchItem();
            items.setSensorGroupName(item.get(i).getBrand());
            items.setIpValue(item.get(i).getSki());
            items.setSelect(false);
            skiApiList.add(items);
        }
        return skiApiList;
    }
}
