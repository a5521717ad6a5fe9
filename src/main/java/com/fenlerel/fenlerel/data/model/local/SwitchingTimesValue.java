/*
 * Holds one switching-time entry: a from/to window, active days, action and mode codes, and
 * optional charging, battery and SOC settings. Instances come from positional constructors, from
 * an org.json JSONObject, or from a Gson LinkedTreeMap. The JSON constructor fills each field
 * through its JSONObject setter; when a read fails, from and to fall back to "" and the other
 * fields to null. The map constructor unboxes Gson's Double numbers through the Double setters and
 * falls back to -1 for battery power and the SOC limits. getAction lets switchMode override
 * switchAction.
 */
package com.fenlerel.fenlerel.data.model.local;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.internal.LinkedTreeMap;

public class SwitchingTimesValue {
    /**
     * Keys looked up in both the JSONObject and the LinkedTreeMap input; renaming one changes
     * which input key fills the matching field.
     */
    private final static String FROM = "from";
    private final static String TO = "to";
    private final static String ACTIVE_DAYS = "activeDays";
    private final static String SWITCH_ACTION = "switchAction";
    private final static String CONSTANT_CURRENT_SETTING = "constantCurrentSetting";
    private final static String MIN_CHARGE_QUANTITY_TARGET_AMOUNT = "minimumChargeQuantityTargetAmount";
    private final static String MIN_CHARGE_QUANTITY_TARGET_TIME = "minimumChargeQuantityTargetTime";
    private final static String INTELLIGENT_START_TIME = "intelligentStartTime";
    private final static String BATTERY_POWER = "batteryPower";
    private final static String SOC_LIMIT = "socLimit";
    private final static String SOC_UPPER_LIMIT = "socUpperLimit";
    private final static String SOC_LOWER_LIMIT = "socLowerLimit";
    private final static String TARGET_SOC = "chargingTargetSoc";
    private final static String POWER_PERCENT = "powerSettingPercent";
    private final static String ACTION_ON = "ON";
    private final static String ACTION_OFF = "OFF";
    private static final String SWITCH_MODE = "switchMode";

    /**
     * Numeric fields are boxed so that null can stand for a value that was not supplied or could
     * not be read.
     */
    String from;
    String to;
    int[] activeDays;
    Integer switchAction;
    Integer switchMode;
    Integer constantCurrentSetting;
    Integer minimumChargeQuantityTargetAmount;
    String intelligentStartTime;
    Integer batteryPower;
    Integer socLimit;
    Integer socUpperLimit;
    Integer socLowerLimit;
    Integer chargingTargetSoc;
    Integer powerSettingPercent;

    /**
     * Fields missing from a constructor's parameter list stay null.
     */
    public SwitchingTimesValue(String from, String to, int[] activeDays, Integer switchAction, Integer switchMode) {
        this.from = from;
        this.to = to;
        this.activeDays = activeDays;
        this.switchAction = switchAction;
        this.switchMode = switchMode;
    }

    public SwitchingTimesValue(String from, String to, int[] activeDays, Integer switchAction, Integer switchMode, Integer constantCurrentSetting, Integer minimumChargeQuantityTargetAmount, String intelligentStartTime) {
        this.from = from;
        this.to = to;
        this.activeDays = activeDays;
        this.switchAction = switchAction;
        this.switchMode = switchMode;
        this.constantCurrentSetting = constantCurrentSetting;
        this.minimumChargeQuantityTargetAmount = minimumChargeQuantityTargetAmount;
        this.intelligentStartTime = intelligentStartTime;
    }

    /**
     * Parameters run batteryPower, socLimit, socLowerLimit, socUpperLimit, so callers must pass
     * the lower SOC limit before the upper one.
     */
    public SwitchingTimesValue(String from, String to, int[] activeDays, Integer switchAction, Integer switchMode, Integer constantCurrentSetting, Integer minimumChargeQuantityTargetAmount, String intelligentStartTime, Integer batteryPower, Integer socLimit, Integer socLowerLimit, Integer socUpperLimit) {
        this.from = from;
        this.to = to;
        this.activeDays = activeDays;
        this.switchAction = switchAction;
        this.switchMode = switchMode;
        this.constantCurrentSetting = constantCurrentSetting;
        this.minimumChargeQuantityTargetAmount = minimumChargeQuantityTargetAmount;
        this.intelligentStartTime = intelligentStartTime;
        this.socLimit = socLimit;
        this.batteryPower = batteryPower;
        this.socUpperLimit = socUpperLimit;
        this.socLowerLimit = socLowerLimit;
    }

    /**
     * Same as the constructor above, plus chargingTargetSoc as the last parameter.
     */
    public SwitchingTimesValue(String from, String to, int[] activeDays, Integer switchAction, Integer switchMode, Integer constantCurrentSetting, Integer minimumChargeQuantityTargetAmount, String intelligentStartTime, Integer batteryPower, Integer socLimit, Integer socLowerLimit, Integer socUpperLimit, Integer chargingTargetSoc) {
        this.from = from;
        this.to = to;
        this.activeDays = activeDays;
        this.switchAction = switchAction;
        this.switchMode = switchMode;
        this.constantCurrentSetting = constantCurrentSetting;
        this.minimumChargeQuantityTargetAmount = minimumChargeQuantityTargetAmount;
        this.intelligentStartTime = intelligentStartTime;
        this.socLimit = socLimit;
        this.batteryPower = batteryPower;
        this.socUpperLimit = socUpperLimit;
        this.chargingTargetSoc = chargingTargetSoc;
        this.socLowerLimit = socLowerLimit;
    }

    /**
     * Widest constructor; it adds powerSettingPercent after chargingTargetSoc.
     */
    public SwitchingTimesValue(String from, String to, int[] activeDays, Integer switchAction, Integer switchMode, Integer constantCurrentSetting, Integer minimumChargeQuantityTargetAmount, String intelligentStartTime, Integer batteryPower, Integer socLimit, Integer socLowerLimit, Integer socUpperLimit, Integer chargingTargetSoc, Integer powerSettingPercent) {
        this.from = from;
        this.to = to;
        this.activeDays = activeDays;
        this.switchAction = switchAction;
        this.switchMode = switchMode;
        this.constantCurrentSetting = constantCurrentSetting;
        this.minimumChargeQuantityTargetAmount = minimumChargeQuantityTargetAmount;
        this.intelligentStartTime = intelligentStartTime;
        this.socLimit = socLimit;
        this.batteryPower = batteryPower;
        this.socUpperLimit = socUpperLimit;
        this.chargingTargetSoc = chargingTargetSoc;
        this.powerSettingPercent = powerSettingPercent;
        this.socLowerLimit = socLowerLimit;
    }

    /**
     * Each field is read in its own try block, so a missing key or a value of the wrong type
     * affects only that field. For example, input with only "from":"08:00" gives to "", activeDays
     * null and every numeric field null.
     */
    public SwitchingTimesValue(JSONObject switchingTimesJson) {
        try {
            // getString throws JSONException when the key is absent; the catch then stores ""
            // rather than null for from, and the same applies to to.
            setFrom(switchingTimesJson);
        } catch (JSONException jsonException) {
            this.from = "";
        }

        try {
            setTo(switchingTimesJson);
        } catch (JSONException jsonException) {
            this.to = "";
        }

        try {
            setActiveDays(switchingTimesJson);
        } catch (JSONException jsonException) {
            // Unlike from and to, a failed activeDays read leaves null, not an empty array.
            this.activeDays = null;
        }

        try {
            setSwitchAction(switchingTimesJson);
        } catch (JSONException jsonException) {
            this.switchAction = null;
        }

        try {
            setSwitchMode(switchingTimesJson);
        } catch (JSONException jsonException) {
            this.switchMode = null;
        }

        try {
            setConstantCurrentSetting(switchingTimesJson);
        } catch (JSONException jsonException) {
            this.constantCurrentSetting = null;
        }

        try {
            setMinChargeQuantityAmountSetting(switchingTimesJson);
        } catch (JSONException jsonException) {
            this.minimumChargeQuantityTargetAmount = null;
        }

        try {
            setIntelligentStartTime(switchingTimesJson);
        } catch (JSONException jsonException) {
            this.intelligentStartTime = null;
        }

        try {
            setBatteryPower(switchingTimesJson);
        } catch (JSONException jsonException) {
            this.batteryPower = null;
        }

        try {
            setSocLimit(switchingTimesJson);
        } catch (JSONException jsonException) {
            this.socLimit = null;
        }

        try {
            setSocLowerLimit(switchingTimesJson);
        } catch (JSONException jsonException) {
            this.socLowerLimit = null;
        }

        try {
            setSocUpperLimit(switchingTimesJson);
        } catch (JSONException jsonException) {
            this.socUpperLimit = null;
        }

        try {
            setChargingTargetSoc(switchingTimesJson);
        } catch (JSONException jsonException) {
            this.chargingTargetSoc = null;
        }

        try {
            // Read inline because this field has no JSONObject setter.
            this.powerSettingPercent = switchingTimesJson.getInt(POWER_PERCENT);
        } catch (JSONException jsonException) {
            this.powerSettingPercent = null;
        }
    }

    /**
     * Gson's LinkedTreeMap holds JSON numbers as Double, hence the Double casts followed by
     * conversion to Integer. A missing from or to stays null here rather than "". activeDays is
     * read outside any try block, so a missing or non-list value makes the constructor throw.
     */
    public SwitchingTimesValue(LinkedTreeMap switchingTimesMapModel) {
        this.from = (String) switchingTimesMapModel.get(FROM);
        this.to = (String) switchingTimesMapModel.get(TO);
        setActiveDays((ArrayList<Double>) switchingTimesMapModel.get(ACTIVE_DAYS));

        // switchMode is required only when reading switchAction fails. If that read fails too, the
        // exception escapes the constructor.
        try {
            // A missing key makes get return null, and unboxing it inside setSwitchAction throws,
            // which is what sends control to the fallback.
            setSwitchAction((Double) switchingTimesMapModel.get(SWITCH_ACTION));
        } catch (Exception e) {
            setSwitchMode((Double) switchingTimesMapModel.get(SWITCH_MODE));
        }

        try {
            // Runs even after the fallback above. When both keys are present, both fields are set,
            // and getAction returns switchMode.
            setSwitchMode((Double) switchingTimesMapModel.get(SWITCH_MODE));
        } catch (Exception e) {
            // switchMode is optional when switchAction was read.
        }

        try {
            setConstantCurrentSetting((Double) switchingTimesMapModel.get(CONSTANT_CURRENT_SETTING));
        } catch (Exception e) {
            this.constantCurrentSetting = null;
        }

        try {
            setMinChargeQuantityTargetAmount((Double) switchingTimesMapModel.get(MIN_CHARGE_QUANTITY_TARGET_AMOUNT));
        } catch (Exception e) {
            this.minimumChargeQuantityTargetAmount = null;
        }

        try {
            setIntelligentStartTime((String) switchingTimesMapModel.get(INTELLIGENT_START_TIME));
        } catch (Exception e) {
            this.intelligentStartTime = null;
        }

        // Battery power and the three SOC limits fall back to -1, not null as in the JSON
        // constructor. Callers that check for null therefore see -1 when the input was a map. For
        // example, a map without "batteryPower" passes null to Math.round, unboxing throws, and
        // batteryPower becomes -1.
        try {
            setBatteryPower((Double) switchingTimesMapModel.get(BATTERY_POWER));
        } catch (Exception e) {
            this.batteryPower = -1;
        }

        try {
            setSocLimit((Double) switchingTimesMapModel.get(SOC_LIMIT));
        } catch (Exception e) {
            this.socLimit = -1;
        }

        try {
            setSocUpperLimit((Double) switchingTimesMapModel.get(SOC_UPPER_LIMIT));
        } catch (Exception e) {
            this.socUpperLimit = -1;
        }

        try {
            setSocLowerLimit((Double) switchingTimesMapModel.get(SOC_LOWER_LIMIT));
        } catch (Exception e) {
            this.socLowerLimit = -1;
        }

        try {
            // The map path fills chargingTargetSoc through setTargetSoc; the JSON path uses
            // setChargingTargetSoc.
            setTargetSoc((Double) switchingTimesMapModel.get(TARGET_SOC));
        } catch (Exception e) {
            this.chargingTargetSoc = null;
        }

        try {
            setPowerSettingPercent((Double) switchingTimesMapModel.get(POWER_PERCENT));
        } catch (Exception e) {
            this.powerSettingPercent = null;
        }
    }

    /**
     * switchMode wins whenever it is non-null. With switchAction 1 and switchMode 2 this returns
     * 2; with switchMode null it returns switchAction, which may itself be null.
     */
    public Integer getAction() {
        if (switchMode == null)
            return this.switchAction;
        else return this.switchMode;
    }

    public int[] getActiveDays() {
        return activeDays;
    }

    public Integer getBatteryPower() {
        return batteryPower;
    }

    public Integer getChargingTargetSoc() {
        return chargingTargetSoc;
    }

    public Integer getConstantCurrentSetting() {
        return constantCurrentSetting;
    }

    public String getFrom() {
        return from;
    }

    public String getIntelligentStartTime() {
        return intelligentStartTime;
    }

    public Integer getMinimumChargeQuantityTargetAmount() {
        return minimumChargeQuantityTargetAmount;
    }

    public Integer getPowerSettingPercent() {
        return powerSettingPercent;
    }

    public Integer getSocLimit() {
        return socLimit;
    }

    public Integer getSocLowerLimit() {
        return socLowerLimit;
    }

    public Integer getSocUpperLimit() {
        return socUpperLimit;
    }

    public Integer getSwitchAction() {
        return switchAction;
    }

    public Integer getSwitchMode() {
        return switchMode;
    }

    public String getTo() {
        return to;
    }

    /**
     * Converts Gson's Double list with intValue, which truncates, so 1.0 becomes 1. A null list or
     * a null element throws NullPointerException.
     */
    public void setActiveDays(ArrayList<Double> activeDays) {
        this.activeDays = new int[activeDays.size()];

        for (int i = 0; i < activeDays.size(); i++) {
            this.activeDays[i] = activeDays.get(i).intValue();
        }
    }

    /**
     * Only a missing or non-array key throws. optInt returns 0 for an element it cannot read as a
     * number, so a bad entry becomes day 0 rather than failing.
     */
    public void setActiveDays(JSONObject switchingTimesJson) throws JSONException {
        JSONArray activeDaysJson = switchingTimesJson.getJSONArray(ACTIVE_DAYS);

        this.activeDays = new int[activeDaysJson.length()];

        for (int i = 0; i < activeDaysJson.length(); i++) {
            this.activeDays[i] = activeDaysJson.optInt(i);
        }
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show up here.
     */
    public void setActiveDays(int[] activeDays) {
        this.activeDays = activeDays;
    }

    /**
     * Math.round rounds to the nearest integer, so 79.6 becomes 80. The intValue-based setters
     * truncate instead, turning 79.6 into 79. A null argument throws on unboxing.
     */
    public void setBatteryPower(Double batteryPower) {
        this.batteryPower = (int) Math.round(batteryPower);
    }

    /**
     * The JSONObject setters throw JSONException when the key is missing and leave the field
     * untouched; the JSON constructor then assigns the fallback.
     */
    public void setBatteryPower(JSONObject switchingTimesJson) throws JSONException {
        this.batteryPower = switchingTimesJson.getInt(BATTERY_POWER);
    }

    public void setChargingTargetSoc(JSONObject switchingTimesJson) throws JSONException {
        this.chargingTargetSoc = switchingTimesJson.getInt(TARGET_SOC);
    }

    /**
     * intValue truncates toward zero, so 15.9 becomes 15.
     */
    public void setConstantCurrentSetting(Double constantCurrentSetting) {
        this.constantCurrentSetting = constantCurrentSetting.intValue();
    }

    public void setConstantCurrentSetting(JSONObject switchingTimesJson) throws JSONException {
        this.constantCurrentSetting = switchingTimesJson.getInt(CONSTANT_CURRENT_SETTING);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFrom(JSONObject switchingTimesJson) throws JSONException {
        this.from = switchingTimesJson.getString(FROM);
    }

    public void setIntelligentStartTime(String intelligentStartTime) {
        this.intelligentStartTime = intelligentStartTime;
    }

    public void setIntelligentStartTime(JSONObject switchingTimesJson) throws JSONException {
        this.intelligentStartTime = switchingTimesJson.getString(INTELLIGENT_START_TIME);
    }

    /**
     * The name differs from the Double variant setMinChargeQuantityTargetAmount, but both fill
     * minimumChargeQuantityTargetAmount.
     */
    public void setMinChargeQuantityAmountSetting(JSONObject switchingTimesJson) throws JSONException {
        this.minimumChargeQuantityTargetAmount = switchingTimesJson.getInt(MIN_CHARGE_QUANTITY_TARGET_AMOUNT);
    }

    public void setMinChargeQuantityTargetAmount(Double minimumChargeQuantityTargetAmount) {
        this.minimumChargeQuantityTargetAmount = minimumChargeQuantityTargetAmount.intValue();
    }

    public void setPowerSettingPercent(Double powerSettingPercent) {
        this.powerSettingPercent = (int) Math.round(powerSettingPercent);
    }

    public void setSocLimit(Double socLimit) {
        this.socLimit = (int) Math.round(socLimit);
    }

    public void setSocLimit(JSONObject switchingTimesJson) throws JSONException {
        this.socLimit = switchingTimesJson.getInt(SOC_LIMIT);
    }

    public void setSocLowerLimit(Double socLowerLimit) {
        this.socLowerLimit = (int) Math.round(socLowerLimit);
    }

    public void setSocLowerLimit(JSONObject switchingTimesJson) throws JSONException {
        this.socLowerLimit = switchingTimesJson.getInt(SOC_LOWER_LIMIT);
    }

    public void setSocUpperLimit(Double socUpperLimit) {
        this.socUpperLimit = (int) Math.round(socUpperLimit);
    }

    public void setSocUpperLimit(JSONObject switchingTimesJson) throws JSONException {
        this.socUpperLimit = switchingTimesJson.getInt(SOC_UPPER_LIMIT);
    }

    /**
     * Overload resolution picks this version for an int literal such as setSwitchAction(1) and the
     * Double version for a Double argument.
     */
    public void setSwitchAction(int switchAction) {
        this.switchAction = switchAction;
    }

    public void setSwitchAction(Double switchAction) {
        this.switchAction = switchAction.intValue();
    }

    public void setSwitchAction(JSONObject switchingTimesJson) throws JSONException {
        this.switchAction = switchingTimesJson.getInt(SWITCH_ACTION);
    }

    public void setSwitchMode(Double switchMode) {
        this.switchMode = switchMode.intValue();
    }

    public void setSwitchMode(JSONObject switchingTimesJson) throws JSONException {
        this.switchMode = switchingTimesJson.getInt(SWITCH_MODE);
    }

    /**
     * The map counterpart of setChargingTargetSoc; it rounds to the nearest integer like the other
     * SOC setters.
     */
    public void setTargetSoc(Double chargingTargetSoc) {
        this.chargingTargetSoc = (int) Math.round(chargingTargetSoc);
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTo(JSONObject switchingTimesJson) throws JSONException {
        this.to = switchingTimesJson.getString(TO);
    }
}
