/*
 * View contract the smart meter presenter drives: rendering generated fields, toggling the IP
 * input and instruction link, showing instructions, tag and device name, and leaving the flow.
 */
package app.adddevice2;

import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;

import java.util.List;

import app.base.BaseView;

public interface SmartMeterView extends BaseView {

    void showFields(List<Field> fields);

    void goToStep(int step);

    void showInstructions(String instructionLink);

    void showIpField();

    void hideIpField();

    void showInstructionLink(String instructionLink);

    void hideInstructionLink();

    void showTag(String tag);

    void showDeviceName(String name);

}
