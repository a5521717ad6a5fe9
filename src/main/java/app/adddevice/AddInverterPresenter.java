/*
 * Actions that AddInverterFragment sends to its presenter: saving the form, loading instructions
 * and device groups, resolving a picked tag and reading the current group selection.
 */
package app.adddevice;

import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;

import java.util.List;

import app.base.BasePresenter;

public interface AddInverterPresenter extends BasePresenter {

    void saveDevice(String ip, String tag, List<FieldWidget> fields,int color);

    void loadInstructions(String url);

    void onTagSelected(String tagId);

    String getSelectedTag();

    void loadDeviceGroups();

}
