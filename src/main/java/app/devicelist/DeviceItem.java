/*
 * The read-and-update view of one device that DeviceAdapter renders. It gives identity, type,
 * value and value kind, power readings, connection and error state, and setters for the group name
 * and the translated type label.
 */
package app.devicelist;

import com.fenlerel.fenlerel.data.model.api.ErrorCode;
import com.fenlerel.fenlerel.data.model.api.Gateway;

public interface DeviceItem {

    String id();

    String tagId();

    String type();

    String errorCode();

    String value();

    int priority();

    int deviceActivity();

    String ip();

    Gateway.DeviceValueType deviceValueType();

    String deviceGroup();

    double getCurrentPowerBattery();

    double getCurrentPower();

    void updateGroup(String groupName);

    double getValueFotType();

    boolean hasError();

    boolean signal();

    boolean hasValue();

    String getTranslateType();

    void setTranslateType(String type);

    ErrorCode getErrorCodes(String errorCode);
}
