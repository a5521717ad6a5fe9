package api.remote;

import com.fenlerel.fenlerel.data.model.local.ISensorTag;

import java.util.List;

import callbacks.ErrorCallback;
import callbacks.ResultCallback;

/**
 * sensor tag specific methods
 */
public interface SensorTagRepository {

    /**
     * Loads the tags for the given plan; the list arrives through callback and a failure through
     * errorCallback.
     */
    void loadSensorTags(String planId, ResultCallback<List<ISensorTag>> callback, ErrorCallback errorCallback);

    /**
     * @param sensorId id of the sensor
     * @return stored sensor with the given sensor id
     */
    ISensorTag findTagById(String sensorId);

    /**
     * Looks up a stored tag by its hardware code instead of its sensor id.
     */
    ISensorTag findSensorTagByCode(String hwCode);

    /**
     * @param sensorId id of the sensor
     * @return stored sensor with the given sensor id
     */
    ISensorTag getSensorTag(String sensorId);

    /**
     * @return sensor being edited currently.
     */
    ISensorTag getCurrentSensorTag();

    void refresh();
}
