/* Stand-in for the commerce server's timestamp helper: the year of a timestamp, a timestamp in a locale's form, the time now. */
package com.ibm.commerce.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimestampHelper {

    public static String getYearFromTimestamp(Timestamp timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    /** The date and time in the locale's short form; null gives "". */
    public static String getDateTimeFromTimestamp(Timestamp timestamp, Locale locale) {
        return timestamp == null ? "" : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale).format(timestamp);
    }

    public static Timestamp systemCurrentTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }
}
