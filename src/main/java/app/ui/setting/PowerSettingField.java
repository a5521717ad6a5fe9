package app.ui.setting;

import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;

import org.json.JSONObject;

import app.collections.h_2;

public final class PowerSettingField extends Field {

    public PowerSettingField(JSONObject json) {
        super(json, "powerSettingPercent", null);

        // The json check runs only after super has already received json.
        h_2.f(json, "json");
    }
}
