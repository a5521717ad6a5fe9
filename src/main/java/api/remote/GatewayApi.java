/*
 * Declares the remote operations on gateways, sensors, cars and linked appliance accounts. Every
 * method except fetchSensorNames returns void and reports its outcome through a ResultCallback
 * typed to the success value and an ErrorCallback for failures. Most add, register, update and
 * replace calls hand back a Gateway.Sensor, command-style calls hand back a raw ResponseBody, and
 * most lookups return lists of models. Calls that take a gateway id together with a second id put
 * the gateway id first, with unlinkCar as the one exception.
 */
package api.remote;

import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.request.AddSensorRequest;
import com.fenlerel.fenlerel.data.model.api.request.HomeConnectOauthRequestModel;
import com.fenlerel.fenlerel.data.model.api.request.StartScanRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.AddCarRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.CarLoginRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.CreateCarRequest;
import com.fenlerel.fenlerel.data.model.api.request.car.RelinkCarRequest;
import com.fenlerel.fenlerel.data.model.api.response.HomeConnectOauthModel;
import com.fenlerel.fenlerel.data.model.api.response.StartScanResponse;
import com.fenlerel.fenlerel.data.model.api.response.realtime.RealtimeData;
import com.fenlerel.fenlerel.data.model.local.CarBrandModel;
import com.fenlerel.fenlerel.data.model.local.CarModel;
import com.fenlerel.fenlerel.data.model.local.SensorsPreSettings;

import java.util.HashMap;
import java.util.List;

import app.devicelist.DeviceItem;
import retrofit2.Response;
import app.ipsearch.IpSearchable;
import com.google.gson.JsonObject;
import okhttp3.ResponseBody;
import callbacks.ErrorCallback;
import callbacks.ResultCallback;
import ui.adapters.DeviceInfo;

public interface GatewayApi extends RemoteService {

    public void fetchSensors(ResultCallback<List<Gateway.Sensor>> callback, ErrorCallback err);

    public void addSensor(String gatewayId, AddSensorRequest addSensorRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback err);

    /**
     * Success yields a Gateway.Sensor, not a CarModel; addCar does the same, while loginCar and
     * updateCar yield a CarModel.
     */
    public void createCar(String gatewayId, CreateCarRequest createCarRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback err);

    public void registerSensor(String gatewayId, String sensorId, AddSensorRequest addSensorRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback err);

    public void fetchRealtimeData(String sensorId, ResultCallback<RealtimeData> callback, ErrorCallback err);

    public void loginCar(CarLoginRequest carLoginRequest, ResultCallback<CarModel> callback, ErrorCallback err);

    public void fetchCarBrands(ResultCallback<List<CarBrandModel>> callback, ErrorCallback err);

    public void updateSensor(String gatewayId, String sensorId, AddSensorRequest addSensorRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback err);

    /**
     * Success carries the raw OkHttp ResponseBody, which the caller must read and close itself;
     * the same holds for every other ResponseBody-typed callback here.
     */
    public void sendSensorCommand(String sensorId, String command, ResultCallback<ResponseBody> callback, ErrorCallback err);

    /**
     * The period argument is a free-form String, as are mode, filter and browserSettings in later
     * calls, so the interface fixes no allowed values.
     */
    public void fetchSensorHistory(String sensorId, String period, ResultCallback<List<DeviceInfo>> callback, ErrorCallback err);

    public void setSensorValue(String sensorId, String valueName, String settingValue, ResultCallback<ResponseBody> callback, ErrorCallback err);

    public void fetchHomeConnectDevices(ResultCallback<List<HomeConnectOauthModel>> callback, ErrorCallback err);

    public void fetchGatewaySensors(String gatewayId, String mode, ResultCallback<List<Gateway.Sensor>> callback, ErrorCallback err);

    public void fetchAllSensors(ResultCallback<List<Gateway.Sensor>> callback, ErrorCallback err);

    public void startScan(String gatewayId, StartScanRequest startScanRequest, ResultCallback<StartScanResponse> callback, ErrorCallback err);

    public void addSensorToDevice(String gatewayId, String deviceId, AddSensorRequest addSensorRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback err);

    /**
     * Settings travel as an untyped String-to-Object map, so key names and value types are checked
     * only at runtime, never by the compiler.
     */
    public void updateSensorSettings(String gatewayId, String sensorId, HashMap<String, Object> settings, ResultCallback<Gateway.Sensor> callback, ErrorCallback err);

    public void fetchUnlinkedSensors(ResultCallback<List<Gateway.Sensor>> callback, ErrorCallback err);

    public void addSensorToGateway(String gatewayId, AddSensorRequest addSensorRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback err);

    public void removeSensor(String sensorId, ResultCallback<ResponseBody> callback, ErrorCallback err);

    public void activateSensor(String gatewayId, String sensorId, ResultCallback<ResponseBody> callback, ErrorCallback err);

    public void resetSensor(String sensorId, ResultCallback<ResponseBody> callback, ErrorCallback err);

    public void fetchSensorLogs(String sensorId, String filter, ResultCallback<List<DeviceItem>> callback, ErrorCallback err);

    public void fetchSensorPreSettings(ResultCallback<SensorsPreSettings> callback, ErrorCallback err);

    /**
     * Both callbacks come before the three String arguments here, unlike every other callback
     * method in this interface, so positional callers must keep that order.
     */
    public void fetchProviderList(ResultCallback<List<IpSearchable>> callback, ErrorCallback err, String offlineDeviceCount, String gatewayOnline, String fromStorage);

    public void connectHomeConnect(HomeConnectOauthRequestModel homeConnectOauthRequestModel, ResultCallback<JsonObject> callback, ErrorCallback err);

    /**
     * All car fields arrive as separate Strings instead of a request object, so swapping two of
     * them still compiles.
     */
    public void updateCar(String id, String carLicensePlate, String selectedFromCheckMode, String lang, ResultCallback<CarModel> callback, ErrorCallback err);

    /**
     * Success carries Response<Void>, not a Sensor or ResponseBody, so there is no payload to
     * read.
     */
    public void relinkCar(String carId, String reqParamOne, RelinkCarRequest relinkCarRequest, ResultCallback<Response<Void>> callback, ErrorCallback err);

    public void fetchGatewayEvents(String gatewayId, String browserSettings, ResultCallback<List<DeviceInfo>> callback, ErrorCallback err);

    public void fetchSensorTypes(String gatewayId, ResultCallback<List<IpSearchable>> callback, ErrorCallback err);

    public void replaceSensor(String sensorId, AddSensorRequest addSensorRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback err);

    public void deleteCar(String carId, ResultCallback<ResponseBody> callback, ErrorCallback err);

    public void addCar(String gatewayId, String carId, AddCarRequest addCarRequest, ResultCallback<Gateway.Sensor> callback, ErrorCallback err);

    /**
     * The only synchronous method here: it returns the names directly and takes no callbacks.
     */
    public List<String> fetchSensorNames(String gatewayId);

    public void fetchDeviceList(String gatewayId, ResultCallback<List<IpSearchable>> callback, ErrorCallback err);

    public void sendCarCommand(String carId, String command, ResultCallback<ResponseBody> callback, ErrorCallback err);

    /**
     * Takes carId before gatewayId, the reverse of every other method here that pairs a gateway id
     * with a second id.
     */
    public void unlinkCar(String carId, String gatewayId, ResultCallback<Response<Void>> callback, ErrorCallback err);

}
