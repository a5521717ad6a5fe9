/*
 * Callbacks the presenter uses to drive the add-inverter screen: rendering fields, the tag, the
 * device name and instructions, toggling the IP field and instructions link, and finishing with a
 * result code.
 */
package app.adddevice;

import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;

import java.util.List;

import app.base.BaseView;

public interface AddInverterView extends BaseView {

    void showFields(List<Field> fields);

    void setColor(int color);

    void showInstructions(String html);

    void showIpField();

    void hideIpField();

    void showInstructionsLink(String url);

    void hideInstructionsLink();

    void showTag(String tag);

    void showDeviceName(String deviceName);

}
