package com.fenlerel.fenlerel.data.model.api;

import com.google.gson.annotations.SerializedName;

public class NotificationSettings {

    @SerializedName("_id")
    private String id;

    @SerializedName("isNotificationEnabled")
    private boolean isNotificationEnabled;

    @SerializedName("sendNotificationAfter")
    private String sendNotificationAfter;

    public NotificationSettings() {
    }

    /**
     * Notification settings constructor
     *
     * @param isNotificationEnabled If notifications are enabled in settings
     * @param sendNotificationAfter Time after which notification is send if broken connection
     *                              on prosumer's device is detected.
     */
    public NotificationSettings(boolean isNotificationEnabled, String sendNotificationAfter) {
        this.isNotificationEnabled = isNotificationEnabled;
        this.sendNotificationAfter = sendNotificationAfter;
    }

    public String getId() {
        return id;
    }

    /**
     * Get hours and minutes after which notification will be send if connection is broken.<br/>
     * Format: HH:mm
     *
     * @return Time in format HH:mm after which notification is send if device is not connected.
     */
    public String getSendNotificationAfter() {
        return sendNotificationAfter;
    }

    public boolean isNotificationEnabled() {
        return isNotificationEnabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        isNotificationEnabled = notificationEnabled;
    }

    /**
     * Set time for sendNotificationAfter option.
     *
     * @param sendNotificationAfter Time format: HH:mm e.g. 11:20
     */
    public void setSendNotificationAfter(String sendNotificationAfter) {
        // Accepts HH:mm from 00:00 to 23:59 with a two-digit hour; matches() needs the whole
        // string to match. Anything else is taken as the display text from
        // formattedSendNotificationAfter() and converted back.
        String regex = "^(0[0-9]|1[0-9]|2[0-3]):[0-5][0-9]";
        if (!sendNotificationAfter.matches(regex)) {
            this.sendNotificationAfter = deformattedAfterHours(sendNotificationAfter);
        } else {
            this.sendNotificationAfter = sendNotificationAfter;
        }
    }

    /**
     * Get formatted time in format '{@code H h mm min}'
     *
     * @return Formatted time text
     */
    public String formattedSendNotificationAfter() {
        return formatAfterHours(sendNotificationAfter);
    }

    /**
     * Inverse of formatAfterHours(): "1 h 05 min" strips to "1h05" and becomes "01:05". The hour
     * is not range-checked, and text without an "h" throws ArrayIndexOutOfBoundsException.
     */
    private String deformattedAfterHours(String timeToDeformat) {
        String regex = "[^0-9h]";
        String formatted = timeToDeformat.replaceAll(regex, "");
        String[] split = formatted.split("h");
        String timeHoursFormatted;
        if (split[0].length() == 1) {
            timeHoursFormatted = "0" + split[0];
        } else {
            timeHoursFormatted = split[0];
        }
        return timeHoursFormatted + ":" + split[1];
    }

    private String formatAfterHours(String stringToFormat) {
        final String format = "%s h %s min";
        String[] split = stringToFormat.split(":");
        // Parsing drops the leading zero of the hour while the minutes stay text: "01:05" gives "1
        // h 05 min".
        int hours = Integer.parseInt(split[0]);
        String minutes = split[1];
        return String.format(format, hours, minutes);
    }

}
