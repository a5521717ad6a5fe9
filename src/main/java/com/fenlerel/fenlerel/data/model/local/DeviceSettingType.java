/*
 * Maps charging setting codes to constants with their label string resources, and the Companion
 * converts a stored numeric code back to a constant.
 */
package com.fenlerel.fenlerel.data.model.local;

import com.fenlerel.fenlerel.R;

public enum DeviceSettingType {
    ON(1, R.string.charging_settings_on),
    OFF(2, R.string.charging_settings_off),
    ONLY_SOLAR(3, R.string.charging_settings_only_solar),
    SOLAR_AND_LOW_TARIFF(4, R.string.charging_settings_solar_low_tariff),
    NO_CONTROL(5, R.string.charging_settings_no_control);

    private final int code;
    private final int resValue;

    DeviceSettingType(int code, int resValue) {
        this.code = code;
        this.resValue = resValue;
    }

    public final int getCode() {
        return code;
    }

    public final int getResValue() {
        return resValue;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Not a strict inverse of getCode: 0 is read as ONLY_SOLAR, so codeValueOf(0).getCode() is
         * 3, and any code outside 0 to 5, such as -1 or 7, becomes OFF instead of failing.
         */
        public final DeviceSettingType codeValueOf(int code) {
            switch (code) {
                case 1:
                    return ON;
                case 2:
                    return OFF;
                case 0:
                case 3:
                    return ONLY_SOLAR;
                case 4:
                    return SOLAR_AND_LOW_TARIFF;
                case 5:
                    return NO_CONTROL;
                default:
                    return OFF;
            }
        }
    }
}
