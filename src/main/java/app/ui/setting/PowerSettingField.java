/*
 * Sensor field read from the given JSON under the key "powerSettingPercent", passing null as the
 * base class's third argument.
 */
package app.ui.setting;

import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class PowerSettingField extends Field {

    public PowerSettingField(JSONObject json) {
        super(json, "powerSettingPercent", null);

        // The null check runs after the super call, so the base constructor has already received
        // the json.
        Intrinsics.checkNotNullParameter(json, "json");
    }
}
