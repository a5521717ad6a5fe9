package app.text;

import com.fenlerel.fenlerel.data.model.api.Gateway.DeviceValueType;
import com.fenlerel.fenlerel.data.model.api.Gateway.Sensor;
import com.fenlerel.fenlerel.data.model.api.response.ValueType;
import com.fenlerel.fenlerel.data.model.api.response.realtime.RealtimeData;
import com.fenlerel.fenlerel.data.model.api.response.realtime.RealtimeSensorData;

import java.util.List;

/**
 * Class responsible for updating a Sensor object with current realtime sensor data.
 * Encapsulates the logic to modify sensor state.
 */
public class SensorDataUpdater {

  public static void updateSensorFromRealtime(RealtimeSensorData realTimeSensor,
                                              Sensor sensor) {
    // Only a matching id applies the data. A null sensor id throws.
    if (sensor.id().equals(realTimeSensor.getId())) {
      sensor.setSignal(realTimeSensor.getSignal());
      sensor.setCurrentPower(realTimeSensor.getCurrentPower());
      sensor.setCurrentPowerBattery(realTimeSensor.getCurrentBatteryPower());
      // -1 stands for "no temperature" when the realtime value is null.
      sensor.setTempCurrentPower(realTimeSensor.getTempCurrentPower() != null ?
        realTimeSensor.getTempCurrentPower() : -1);


      // When both SOC and water temperature are present, the temperature type set below overwrites
      // the battery type. When neither is present, the previous value type stays.
      if (realTimeSensor.getSOC() != null) {
        sensor.setDeviceValueType(new ValueType(DeviceValueType.BATTERY,
          realTimeSensor.getSOC()));
      }
      if (realTimeSensor.getCurrentWaterTemp() != null) {
        sensor.setDeviceValueType(new ValueType(DeviceValueType.TEMPERATURE,
          realTimeSensor.getCurrentWaterTemp()));
      }
      sensor.setLastError(realTimeSensor.getLastError());
    }
  }

  /**
   * Updates a list of sensors with realtime data.
   *
   * @param realtimeData The current realtime data containing sensor values.
   * @param sensorList   List of sensors to update.
   */
  public static void updateSensorsFromRealtime(RealtimeData realtimeData,
                                               List<Sensor> sensorList) {
    // Every sensor is compared with every realtime entry. With duplicate ids, the last matching
    // entry's values remain.
    for (Sensor sensor : sensorList) {
      for (RealtimeSensorData realtimeSensorData : realtimeData.getSensorData()) {
        SensorDataUpdater.updateSensorFromRealtime(realtimeSensorData, sensor);
      }
    }
  }
}
