/*
 * Gson model of a gateway and its sensors as received from the API, with helpers that turn raw
 * fields into display values. The gateway's error state comes from its errors list: getLast sorts
 * that list in place, newest first, by parsing each entry's timestamp, and getErrorCode and
 * hasError read the code of the first entry. Each Sensor exposes its fields through the DeviceItem
 * and DeviceInfo interfaces, with fallbacks such as name for an empty group or type for a missing
 * translated type. DeviceValueType maps the string type of a sensor's ValueType to one of two enum
 * constants.
 */
package com.fenlerel.fenlerel.data.model.api;

import com.fenlerel.fenlerel.data.model.api.response.ValueType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.devicelist.DeviceItem;

import logging.Logger;

import com.google.gson.annotations.SerializedName;

import ui.adapters.DeviceInfo;

public class Gateway {
    public String id;

    @SerializedName("sm_id")
    public String fenleRelId;

    public String availableSoftwareVersion;

    public String _id;

    /**
     * Gson fills this from the JSON "errors" array; getLast reorders it in place, so its order
     * changes after any error query.
     */
    public List<Error> errors;
    /**
     * Flag kept as sent; it is independent of the errors list and is what hasNotConnectedError
     * returns.
     */
    public boolean hasErrors;

    public String signal;

    public Boolean isInstallationCompleted;

    public List<Sensor> sensors;

    /**
     * Returns the error with the latest updatedAt, or null for a null or empty list. The
     * comparator orders by descending date: for updates at 10:00 and 12:00,
     * second.compareTo(first) is positive, so the 12:00 entry moves to index 0. Entries whose date
     * is null or fails to parse sort after all dated ones.
     */
    private Error getLast() {
        if (this.errors == null || errors.isEmpty()) {
            return null;
        }
        // Sorting mutates the gateway's own list, not a copy.
        Collections.sort(errors, (error, t1) -> {
            Date first = error.getUpdateDate();
            Date second = t1.getUpdateDate();
            if (first == null) {
                return second == null ? 0 : 1;
            }
            if (second == null) {
                return -1;
            }
            return second.compareTo(first);
        });
        return errors.get(0);
    }

    /**
     * Code of the newest error only; null when there are no errors, and also null when that newest
     * entry has a null code even if an older one has a code.
     */
    public String getErrorCode() {
        // getLast is called twice here, and each call sorts the list again.
        if (getLast() != null) {
            return getLast().code;
        }
        return null;
    }

    /**
     * True only when the newest error carries a code; the hasErrors flag is not consulted.
     */
    public boolean hasError() {
        return getErrorCode() != null;
    }

    boolean hasNotConnectedError() {
        return hasErrors;
    }

    /**
     * Exact, case-sensitive match against "connected"; a null signal counts as not connected.
     */
    public boolean isConnected() {
        return signal != null && signal.equals("connected");
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing Gateway.
     */
    public class Error {
        String id;
        String code;
        String updatedAt;

        /**
         * Parses updatedAt with a new formatter on each call. The trailing 'Z' is matched as a
         * literal character, so the time is read in the JVM default time zone. On a ParseException
         * the error is logged and null is returned, which getLast sorts last.
         */
        Date getUpdateDate() {
            try {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).parse(updatedAt);
            } catch (ParseException e) {
                Logger.e(e);
                return null;
            }
        }
    }

    /**
     * One device attached to the gateway, deserialized from the sensors array and adapted to the
     * DeviceItem and DeviceInfo views.
     */
    public class Sensor implements DeviceItem, DeviceInfo {
        @SerializedName("_id")
        String id;

        String name;

        @SerializedName("device_group")
        String deviceGroup;

        @SerializedName("device_type")
        String sensorType;

        /**
         * Null when the JSON has no value_type; hasValue reports this.
         */
        @SerializedName("value_type")
        private ValueType deviceValueType;

        @SerializedName("currentPowerBattery")
        double currentPowerBattery;

        @SerializedName("currentPower")
        double currentPower;

        /**
         * Lookup table that getErrorCodes searches by code.
         */
        @SerializedName("errorCodes")
        List<ErrorCode> mErrorCodes;

        @SerializedName("last_error")
        String lastError;

        String signal;

        @SerializedName("devicePowerColor")
        String color;

        @SerializedName("tempCurrentPower")
        double tempCurrentPower;

        @SerializedName("deviceActivity")
        int deviceActivity;

        String type;

        String translateType;

        /**
         * Declared as Object so Gson can store whichever JSON shape arrives, with a JSON object
         * becoming a Map; setTag only ever stores a String.
         */
        @SerializedName("tag")
        private Object tag;

        int priority;

        String ip;

        @SerializedName("soc")
        int soc;

        /**
         * Free-form key/value data; null until Gson fills it or updateData merges a non-empty map.
         */
        @SerializedName("data")
        HashMap<String, Object> data;

        //region Car properties
        @SerializedName("vin")
        String carVin;

        @SerializedName("brand")
        String carBrand;
        //endregion

        @Override
        public String type() {
            return type;
        }

        public String getType() {
            return type;
        }

        @Override
        public void setTranslateType(String displayType) {
            this.translateType = displayType;
        }

        /**
         * Falls back to the raw type on first read when no translated type was set, and caches
         * that value; only a later setTranslateType call replaces it.
         */
        @Override
        public String getTranslateType() {
            if (translateType == null) {
                translateType = type;
            }
            return translateType;
        }

        @Override
        public String ip() {
            return ip;
        }

        public String getDeviceGroup() {
            return deviceGroup;
        }

        /**
         * Display group: uses name when the group is null or empty, while description and
         * getDeviceGroup return the raw value.
         */
        @Override
        public String deviceGroup() {
            return deviceGroup == null || deviceGroup.isEmpty() ? name : deviceGroup;
        }

        @Override
        public String description() {
            return deviceGroup;
        }

        @Override
        public String id() {
            return id;
        }

        public String name() {
            return name;
        }

        @Override
        public String value() {
            return "none";
        }

        @Override
        public boolean hasValue() {
            return deviceValueType != null;
        }

        /**
         * Precondition: hasValue() is true; a null deviceValueType throws NullPointerException
         * here.
         */
        @Override
        public double getValueFotType() {
            return deviceValueType.getValue();
        }

        /**
         * Maps the ValueType's string type to an enum constant by comparing it with each
         * constant's string, for example "battery" gives BATTERY; any other string returns null.
         * It has the same non-null precondition as getValueFotType.
         */
        @Override
        public DeviceValueType deviceValueType() {
            if (deviceValueType.getType().equals(DeviceValueType.BATTERY.getDeviceValueType())) {
                return DeviceValueType.BATTERY;
            } else if (deviceValueType.getType().equals(DeviceValueType.TEMPERATURE.getDeviceValueType())) {
                return DeviceValueType.TEMPERATURE;
            }
            return null;
        }

        @Override
        public boolean hasError() {
            return lastError != null;
        }

        /**
         * Returns the literal "none" instead of null when no error is set, so callers test for an
         * error with hasError.
         */
        @Override
        public String errorCode() {
            return lastError == null ? "none" : lastError;
        }

        /**
         * Linear search that returns the first entry whose code equals the argument; null when the
         * list is absent or nothing matches.
         */
        @Override
        public ErrorCode getErrorCodes(String errorCode) {
            if (mErrorCodes != null) {
                for (ErrorCode code : mErrorCodes) {
                    if (code.code.equals(errorCode)) {
                        return code;
                    }
                }
            }
            return null;
        }

        @Override
        public boolean signal() {
            // Literal first, so a null signal gives false instead of throwing.
            return "connected".equals(signal);
        }

        @Override
        public int deviceActivity() {
            return deviceActivity;
        }

        public String color() {
            return color;
        }

        // The tag is either a map with "id" or "_id", or a plain id string
        @Override
        public String tagId() {
            // Checks "id" before "_id", so a map with both returns "id". A map with neither yields
            // null, since it also fails the String test below. Map values are cast to String.
            if (this.tag != null) {
                if (this.tag instanceof Map) {
                    Map map = (Map) this.tag;
                    if (map.get("id") != null) {
                        return (String) map.get("id");
                    }
                    if (map.get("_id") != null) {
                        return (String) map.get("_id");
                    }
                }
                if (this.tag instanceof String) {
                    return (String) this.tag;
                }
            }
            return null;
        }

        /**
         * Builds a tag only from a map, reading "id" (not "_id"), "name" and "color"; a String tag
         * or a null tag gives null.
         */
        public SensorTagAPIResponse tag() {
            if (this.tag instanceof Map) {
                Map map = (Map) this.tag;
                String id = (String) map.get("id");
                String name = (String) map.get("name");
                String color = (String) map.get("color");
                return new SensorTagAPIResponse(id, name, color);
            }
            return null;
        }

        @Override
        public int getSoc() {
            return soc;
        }

        @Override
        public double getCurrentPower() {
            return currentPower;
        }

        public void setCurrentPower(double currentPower) {
            this.currentPower = currentPower;
        }

        @Override
        public double getCurrentPowerBattery() {
            return currentPowerBattery;
        }

        public void setCurrentPowerBattery(double currentPowerBattery) {
            this.currentPowerBattery = currentPowerBattery;
        }

        /**
         * Overwrites the raw group, which deviceGroup() then returns unless it is empty.
         */
        @Override
        public void updateGroup(String group) {
            this.deviceGroup = group;
        }

        @Override
        public String getCarName() {
            return name;
        }

        /**
         * The car name shares the name field, so this also changes the deviceGroup() fallback.
         */
        public void setCarName(String name) {
            this.name = name;
        }

        public String getCarVin() {
            return carVin;
        }

        public String getCarBrand() {
            return carBrand;
        }

        @Override
        public String getSensorType() {
            return sensorType;
        }

        @Override
        public double getTempCurrentPower() {
            return tempCurrentPower;
        }

        public void setTempCurrentPower(double tempCurrentPower) {
            this.tempCurrentPower = tempCurrentPower;
        }

        @Override
        public int priority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setLastError(String lastError) {
            this.lastError = lastError;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setSignal(String signal) {
            this.signal = signal;
        }

        public void setDeviceValueType(ValueType deviceValueType) {
            this.deviceValueType = deviceValueType;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public HashMap<String, Object> getData() {
            return data;
        }

        /**
         * Merges entries into data, overwriting values for keys already present. The map is
         * created lazily inside the loop, so an empty argument leaves a null data as null. The
         * argument must not be null.
         */
        public void updateData(HashMap<String, Object> data) {
            for (String key : data.keySet()) {
                if (this.data == null) {
                    this.data = new HashMap<>();
                }
                this.data.put(key, data.get(key));
            }
        }
    }

    /**
     * Each constant holds the string that deviceValueType() compares against ValueType.getType().
     */
    public enum DeviceValueType {
        BATTERY("battery"),
        TEMPERATURE("temperature");

        private final String deviceValueType;

        DeviceValueType(String type) {
            this.deviceValueType = type;
        }

        public String getDeviceValueType() {
            return deviceValueType;
        }
    }
}
