/*
 * Declares what a device row reads: id, description, signal, charge, sensor type, car name, group,
 * errors, address, activity and power; updateGroup changes the group.
 */
package ui.adapters;

import com.fenlerel.fenlerel.data.model.api.ErrorCode;

public interface DeviceInfo {
    String id();
    String description();
    String errorCode();
    boolean hasError();
    boolean signal();
    int getSoc();
    String getSensorType();
    String getCarName();
    String deviceGroup();
    void updateGroup(String newGroup);
    ErrorCode getErrorCodes(String errorId);
    String ip();
    int deviceActivity();
    double getTempCurrentPower();
}
