/*
 * Orders tariff periods by start time, parsed as H:mm by a SimpleDateFormat held by each
 * comparator instance.
 */
package com.fenlerel.fenlerel.ui.main.tariffsettings;

import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class TimeComparator implements Comparator<TariffSettingsItemModel> {

    private final DateFormat timeFormat = new SimpleDateFormat("H:mm");

    /**
     * Parses to milliseconds on the epoch day in the default time zone; an unparseable string or a
     * null Date gives -1.
     */
    private int parseTime(String s, DateFormat timeFormatter) {
        try {
            Date d = timeFormatter.parse(s);
            return d != null ? (int)d.getTime() : -1;
        } catch (ParseException e) {
            System.out.println(e);
            return -1;
        }
    }

    @Override
    public int compare(TariffSettingsItemModel lhs, TariffSettingsItemModel rhs) {
        int lms = getFromMillis(lhs.getFrom());
        int rms = getFromMillis(rhs.getFrom());

        // Both values lie within about a day of each other, so the subtraction fits in an int;
        // e.g. 6:00 against 22:00 gives -57600000, which puts 6:00 first.
        return lms - rms;
    }
    public int getFromMillis(String from) {
        return parseTime(from, timeFormat);
    }
}
