/*
 * Builds sensor configuration fields from a downloaded sensor-type description and limits select
 * options to the modes the current subscription allows. bindLanguage parses the response once and
 * caches a catalogue of all fields plus the sensor definitions, then copies enable conditions from
 * the definitions onto catalogue fields. listFields, buildFields, findField and findSensorField
 * read that cache, so before a successful bindLanguage they return null or empty results. The
 * allowed modes are fetched again on each use from the subscription rules for the current device
 * settings. The remaining methods work on form widgets: collecting entered values into maps,
 * filling gaps from presets, and returning the first widget that fails a temperature, required or
 * pattern check.
 */
package app.api;

import com.fenlerel.fenlerel.data.model.api.payments.Restrictions;
import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingValuesApiModel;
import com.fenlerel.fenlerel.data.model.api.response.SensorPreSettingsApiModel;
import com.fenlerel.fenlerel.data.model.local.AppUserRole;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;
import com.fenlerel.fenlerel.data.model.local.sensorfields.CheckboxField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.SelectField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.SensorField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.SensorTypesParser;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;

import api.remote.SensorFieldMapper;
import api.remote.UserApi;

import billing.SubscriptionRules;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;

import ui.adapters.InstallationInfo;

import logging.Logger;

import okhttp3.ResponseBody;

public final class SensorFieldsRepository implements SensorFieldMapper {
    /**
     * Supplies the Restrictions for the device; queried anew on every getAllowedModes call.
     */
    private final SubscriptionRules subscriptionInfoUseCase;
    private final UserApi endUserInteractor;
    /**
     * Field catalogue from the last successful bindLanguage, null before it. findField hands out
     * these same objects, so listFields and buildFields modify the cached instances and do not
     * work on copies.
     */
    private List<? extends Field> fields;
    /**
     * Sensor definitions, each listing the field ids it uses; read by findSensorField,
     * applyEnableConditions and, through its argument, listFields.
     */
    private List<? extends SensorField> sensorFields;

    public SensorFieldsRepository(
            SubscriptionRules subscriptionInfoUseCase,
            UserApi endUserInteractor
    ) {
        this.subscriptionInfoUseCase = subscriptionInfoUseCase;
        this.endUserInteractor = endUserInteractor;
    }

    /**
     * Returns a map from field id to the allowed integer option values, or null when there are no
     * restrictions; callers treat null as nothing restricted.
     */
    private Map<String, List<Integer>> getAllowedModes() {
        /// The allowed modes are based on the EndUser and payments.
        SubscriptionRules rules = this.subscriptionInfoUseCase;
        InstallationInfo endUser = this.endUserInteractor.getDeviceSettings();
        Restrictions restrictions = rules.getRestrictions(endUser);
        if (restrictions == null) {
            return null;
        } else {
            return restrictions.getAllowedModes();
        }
    }

    /**
     * Marks each option of a select field whose value is missing from that field's allowed list.
     * Example: allowed {"mode": [1, 2]} and options 1, 2, 3 leaves 1 and 2 alone and marks 3. The
     * flag is only ever set, never cleared here, so a mark on a shared field stays.
     */
    private final Field restrictSelectField(Field field) {
        Map<String, List<Integer>> allowedModes = getAllowedModes();

        // Non-select fields and ids with no entry in the map are returned unchanged.
        if (allowedModes != null && allowedModes.containsKey(field.getFieldId()) && field instanceof SelectField) {
            SelectField selectField = (SelectField) field;
            Iterator iterator = selectField.values.iterator();

            while (iterator.hasNext()) {
                SelectField.Value value = (SelectField.Value) iterator.next();
                List<Integer> list = allowedModes.get(selectField.getFieldId());

                boolean restricted = false;

                // A null list under the key leaves every option unrestricted.
                if (list != null && !list.contains(value.value)) {
                    restricted = true;
                }

                if (restricted) {
                    value.setRestricted(true);
                }
            }
        }
        return field;
    }

    /**
     * Does the same marking as restrictSelectField, but is driven by the map's keys: for each
     * restricted id, it finds the first field in the given list with that id and marks its
     * disallowed options.
     */
    private final List<Field> restrictFields(List<? extends Field> fields) {
        Map<String, List<Integer>> allowedModes = this.getAllowedModes();
        if (allowedModes != null) {
            Set keys = allowedModes.keySet();

            Iterator keyIterator = keys.iterator();

            while (keyIterator.hasNext()) {
                String fieldId = (String) keyIterator.next();

                Iterator fieldIterator = fields.iterator();
                Field field;

                // Linear search that leaves field as the first id match, or null when the list
                // runs out.
                while (true) {
                    if (!fieldIterator.hasNext()) {
                        field = null;

                        break;
                    }

                    Object element = fieldIterator.next();
                    field = (Field) element;
                    if (Objects.equals(((Field) element).getFieldId(), fieldId)) {
                        break;
                    }
                }

                Field deviceField = field;

                if (deviceField != null) {

                    if (deviceField instanceof SelectField) {
                        Iterator iterator = ((SelectField) deviceField).values.iterator();

                        while (iterator.hasNext()) {

                            SelectField.Value value = (SelectField.Value) iterator.next();
                            boolean restricted = false;

                            List<Integer> list = allowedModes.get(fieldId);

                            if(list != null && !list.contains(value.value)) {
                                restricted = true;
                            }

                            if(restricted) {
                                value.setRestricted(true);
                            }

                        }
                    }
                }
            }
        }

        // Returns the argument list itself after the in-place marking; no new list is built.
        return (List<Field>) fields;
    }

    /**
     * For every sensor field entry that carries an enabledIf, copies the condition onto the
     * catalogue field with the same id. It always sets the controlling field id, sets the exists
     * flag only when enableValue is true, and sets the value to match only when one is given.
     */
    private final void applyEnableConditions() {
        List<? extends SensorField> sensorFieldList = this.sensorFields;

        if (sensorFieldList != null) {
            Iterator sensorFieldIterator = sensorFieldList.iterator();

            while (sensorFieldIterator.hasNext()) {
                SensorField sensorField = (SensorField) sensorFieldIterator.next();

                if (sensorField != null) {
                    List<SensorField.Field> fields = sensorField.fields;
                    if (fields != null) {
                        Iterator fieldIterator = fields.iterator();

                        while (fieldIterator.hasNext()) {
                            SensorField.Field field = (SensorField.Field) fieldIterator.next();

                            if (field != null) {
                                SensorField.EnabledIf enabledIf = field.enabledIf;

                                if (enabledIf != null) {
                                    // Entries whose id is not in the catalogue get no condition.
                                    Field dependeeField = this.findField(field.id);

                                    if (dependeeField != null) {
                                        Boolean enableValue = enabledIf.getEnableValue();
                                        if (enableValue) {
                                            dependeeField.setEnableIfExist(true);
                                        }

                                        if (enabledIf.getEnableIfValue() != null) {
                                            dependeeField.setEnableIfValue(
                                                    enabledIf.getFieldId(),
                                                    enabledIf.getEnableIfValue()
                                            );
                                        }

                                        dependeeField.setEnableIfIdField(enabledIf.getFieldId());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<Field> buildFields(SensorField sensorField, HashMap<String, Object> savedValues) {
        List<Field> fields = this.listFields(sensorField);
        if (savedValues != null) {

            Iterator fieldsIterator = fields.iterator();

            while (fieldsIterator.hasNext()) {
                Field field = (Field) fieldsIterator.next();
                // Scans every saved key for each field, which gives the same result as looking up
                // the field id directly.
                Iterator savedValuesIterator = savedValues.keySet().iterator();

                while (savedValuesIterator.hasNext()) {
                    String key = (String) savedValuesIterator.next();
                    if (Objects.equals(key, field.getFieldId())) {
                        field.setValue(savedValues.get(key));
                    }
                }
            }
        }
        return this.restrictFields(fields);
    }

    @Override
    public void bindLanguage(ResponseBody response, AppLang lang) {
        if (response != null) {
            try {
                SensorTypesParser parser = new SensorTypesParser(
                        response.string(),
                        lang,
                        this.getAllowedModes()
                );

                this.fields = parser.getAllFields();
                this.sensorFields = parser.getSensorFields();
                // Runs after both lists are assigned because it reads sensorFields and looks
                // fields up through findField.
                this.applyEnableConditions();
            } catch (JSONException e) {
                Logger.d(e);
            } catch (IOException e) {
                Logger.d(e);
            }
        }
    }

    @Override
    public SensorField findSensorField(String deviceName) {
        List<? extends SensorField> sensorFieldList = sensorFields;
        if (sensorFieldList != null) {
            Iterator iterator = sensorFieldList.iterator();
            while (iterator.hasNext()) {
                SensorField sensorField = (SensorField) iterator.next();
                if (sensorField != null && Objects.equals(sensorField.deviceName, deviceName)) {
                    return sensorField;
                }
            }
        }

        return null;
    }

    @Override
    public FieldWidget matchPreSetting(
            SensorPreSettingValuesApiModel sensorPreSetting,
            List<? extends FieldWidget> deviceFields
    ) {
        if (sensorPreSetting != null && deviceFields != null) {
            Iterator iterator = deviceFields.iterator();

            while (iterator.hasNext()) {
                FieldWidget field = (FieldWidget) iterator.next();
                if (field.getValue() != null) {
                    if (Objects.equals(field.getDeviceUniqueId(), "boilerTempOverproduction") || Objects.equals(
                            field.getDeviceUniqueId(),
                            "boilerTempNormal"
                    ) || Objects.equals(
                            field.getDeviceUniqueId(),
                            "boilerTempReduced"
                    )) {
                        Object boilerTemp = sensorPreSetting.getPreSettings().get(field.getDeviceUniqueId());
                        // Only Double presets are compared; the number is truncated to int first,
                        // so 55.9 becomes 55, and presets of other types skip the check.
                        if (boilerTemp instanceof Double && field.isValueBelow((int) ((Number) boilerTemp).doubleValue())) {
                            return field;
                        }
                    }
                } else {
                    if (field.isMissingRequired()) {
                        return field;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public Field findField(String fieldId) {
        List<? extends Field> fieldList = this.fields;
        if (fieldList != null) {
            Iterator iterator = fieldList.iterator();

            while (iterator.hasNext()) {
                Field field = (Field) iterator.next();
                if (field != null && Objects.equals(field.getFieldId(), fieldId)) {
                    return field;
                }
            }
        }

        return null;
    }

    @Override
    public HashMap<String, Object> buildValues(List<? extends FieldWidget> deviceFields) {
        HashMap<String, Object> values = new HashMap();
        if (deviceFields != null) {
            Iterator iterator = deviceFields.iterator();

            while (iterator.hasNext()) {

                FieldWidget deviceField = (FieldWidget) iterator.next();
                if (deviceField.getValue() != null && !Objects.equals(deviceField.getDeviceUniqueId(), "ip")) {

                    String deviceUniqueId = deviceField.getDeviceUniqueId();

                    Object fieldValue = deviceField.getValue();

                    values.put(deviceUniqueId, fieldValue);
                }
            }
        }

        return values;
    }

    @Override
    public HashMap<String, Object> buildValuesFor(List<? extends FieldWidget> deviceFields, SensorPreSettingValuesApiModel sensorPreSetting) {
        HashMap<String, Object> values = new HashMap();
        if (deviceFields != null) {
            Iterator iterator = deviceFields.iterator();

            while(iterator.hasNext()) {
                FieldWidget deviceField = (FieldWidget)iterator.next();
                FieldWidget field;
                Object fieldValue;
                // The preset is looked up by getField().getFieldId(), while the result map is
                // keyed by deviceUniqueId, and the two ids can differ.
                if (deviceField.getValue() == null && sensorPreSetting != null && sensorPreSetting.getPreSettings().get(deviceField.getField().getFieldId()) != null) {

                    fieldValue = sensorPreSetting.getPreSettings().get(deviceField.getField().getFieldId());
                    Object o = fieldValue;
                    if (o != null) {
                        field = deviceField;

                        String dui = ((FieldWidget)field).getDeviceUniqueId();
                        values.put(dui, o);
                    }
                } else if (deviceField.getValue() != null && !Objects.equals(deviceField.getDeviceUniqueId(), "ip")) {
                    field = deviceField;
                    String deviceUniqueId = ((FieldWidget)field).getDeviceUniqueId();
                    fieldValue = deviceField.getValue();
                    values.put(deviceUniqueId, fieldValue);
                }
            }
        }

        return values;
    }

    @Override
    public FieldWidget resolvePreSetting(SensorPreSettingValuesApiModel sensorPreSetting, List<? extends FieldWidget> deviceFields) {
        if (sensorPreSetting != null && deviceFields != null) {
            Iterator iterator = deviceFields.iterator();

            while (iterator.hasNext()) {
                FieldWidget deviceField = (FieldWidget) iterator.next();
                if (deviceField.getValue() != null) {
                    if (sensorPreSetting.getValidations().containsKey(deviceField.getDeviceUniqueId())) {
                        SensorPreSettingsApiModel.Validation validation = (SensorPreSettingsApiModel.Validation) sensorPreSetting.getValidations().get(deviceField.getDeviceUniqueId());
                        String regex = validation == null ? null : validation.getRegex();
                        if (!deviceField.matchesPattern(regex)) {
                            return deviceField;
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public List<Field> listFields(SensorField sensorField) {
        List<Field> list = new ArrayList();
        List<SensorField.Field> fieldData = sensorField == null ? null : sensorField.fields;

        Collection collection = fieldData;
        boolean noFieldData;
        if (collection != null && !collection.isEmpty()) {
            noFieldData = false;
        } else {
            noFieldData = true;
        }

        if (!noFieldData) {
            Iterator iterator = fieldData.iterator();

            while (iterator.hasNext()) {
                SensorField.Field field = (SensorField.Field) iterator.next();
                Field modelField = this.findField(field.id);
                if (modelField != null) {
                    modelField.isRequired = field.isRequired;
                    modelField.defaultValue = field.defaultValue;
                    modelField.defaultIndex = field.defaultIndex;
                    modelField.excludeFields = sensorField.params.excludeFields;
                    // A field is editable only when none of these four roles appears in
                    // editForbiddenFor; forbidding just the support role already makes it
                    // read-only.
                    modelField.setEditable(!field.editForbiddenFor.contains(AppUserRole.SOLAR_ADMIN.getKey()) && !field.editForbiddenFor.contains(AppUserRole.PV_INSTALLER.getKey()) && !field.editForbiddenFor.contains(AppUserRole.PV_INSTALLER_EMPLOYEE.getKey()) && !field.editForbiddenFor.contains(AppUserRole.SUPPORT.getKey()));
                    Field fresult = this.restrictSelectField(modelField);
                    // Checkbox fields also take the sensor's default checked state.
                    if (fresult instanceof CheckboxField) {
                        ((CheckboxField) fresult).setDefaultIsChecked(field.defaultIsChecked);
                    }

                    list.add(fresult);
                }
            }
        }

        return list;
    }
}
