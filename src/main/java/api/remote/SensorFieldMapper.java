/*
 * Declares conversion between sensor field definitions, FieldWidget UI elements and value maps:
 * buildFields and listFields turn a SensorField into Field lists, buildValues and buildValuesFor
 * gather widget input into a String-to-Object map, and matchPreSetting and resolvePreSetting pick
 * one widget for a pre-setting model. Unlike its sibling interfaces, it does not extend
 * RemoteService.
 */
package api.remote;

import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingValuesApiModel;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.SensorField;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public interface SensorFieldMapper {

    public List<Field> buildFields(SensorField field, HashMap<String, Object> fieldValues);

    /**
     * Takes a raw ResponseBody rather than a parsed model, together with the language to bind.
     */
    public void bindLanguage(ResponseBody responseBody, AppLang appLang);

    public SensorField findSensorField(String str);

    public FieldWidget matchPreSetting(SensorPreSettingValuesApiModel sensorPreSettingValuesApiModel, List<? extends FieldWidget> list);

    public Field findField(String fieldName);

    public HashMap<String, Object> buildValues(List<? extends FieldWidget> list);

    public HashMap<String, Object> buildValuesFor(List<? extends FieldWidget> list, SensorPreSettingValuesApiModel sensorPreSettingValuesApiModel);

    public FieldWidget resolvePreSetting(SensorPreSettingValuesApiModel sensorPreSettingValuesApiModel, List<? extends FieldWidget> list);

    public List<Field> listFields(SensorField field);

}
