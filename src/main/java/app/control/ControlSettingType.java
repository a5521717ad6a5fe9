/*
 * Lists seven control setting kinds, such as SOC limits, target SOC and power percentage.
 */
package app.control;

public enum ControlSettingType {
    SOC_LIMIT,
    SOC_LOWER_LIMIT,
    SOC_UPPER_LIMIT,
    CONSTANT_CURRENT_SETTING,
    CHARGE_QUANTITY_TARGET_AMOUNT,
    TARGET_SOC,
    POWER_PERCENT
}
