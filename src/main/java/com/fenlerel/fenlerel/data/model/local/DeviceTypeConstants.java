/*
 * Names each device type with a type label and the key under which its charging mode is stored;
 * both are fixed per constant and exposed through getters.
 */
package com.fenlerel.fenlerel.data.model.local;

public enum DeviceTypeConstants {

    WATER_HEATER(
            "Water Heater",
            "waterHeaterMode"
    ),
    CAR_CHARGER(
            "Car Charging",
            "chargingMode"
    ),
    HOME_APPLIANCES(
            "Home Appliances",
            "homeApplianceChargingMode"
    ),
    APPLIANCES(
            "Appliances",
            ""
    ),
    HEAT_PUMP(
            "Heatpump",
            "heatPumpChargingMode"
    ),
    SMART_PLUG(
            "Smart Plug",
            "smartPlugChargingType"
    ),
    V2X_CHARGER(
            "V2X",
            "chargingMode"
    ),
    BI_DIRECTIONAL_V2X_CHARGER(
            "V2X Bidirectional charging",
            "chargingMode"
    ),
    BATTERY(
            "Battery",
            ""
    ),
    CAR(
            "Car",
            ""
    );

    private final String type;
    /**
     * Not unique: CAR_CHARGER, V2X_CHARGER and BI_DIRECTIONAL_V2X_CHARGER all use "chargingMode",
     * so a key alone cannot identify one constant.
     */
    private final String chargingModeKey;

    DeviceTypeConstants(
            String type,
            String chargingModeKey
    ) {
        this.type = type;
        this.chargingModeKey = chargingModeKey;
    }

    public final String getType() {
        return type;
    }

    public final String getChargingModeKey() {
        return chargingModeKey;
    }
}
