/*
 * Presenter contract for the smart meter screen: saving the device with its IP, tag, field widgets
 * and color, opening instructions, updating tags and loading fields.
 */
package app.adddevice2;

import app.base.BasePresenter;

import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;

import java.util.List;

public interface SmartMeterPresenter extends BasePresenter {
    void saveDevice(String ipAddress, String tag, List<FieldWidget> fieldViews, int color);

    void openInstructions(String instructionLink);

    void setTag(String tag);

    String getSensorGroupName();

    void loadFieldsOnStart();
}
