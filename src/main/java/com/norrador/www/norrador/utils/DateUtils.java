package com.norrador.www.norrador.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Turns the server's epoch-seconds strings into the texts the screens show, and reads back the
 * "yyyy-MM-dd" and "HH:mm" texts the pickers write.
 */
public class DateUtils {
    /**
     * The same patterns are used for both formatting and parsing, so the two stay matched.
     */
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    // "yyyy-MM-dd HH:mm"
    public static String timedate(String seconds) {
        return format(seconds, DATE_TIME);
    }

    // "yyyy-MM-dd HH:mm": substring(5) is "MM-dd HH:mm"
    public static String timet(String seconds) {
        return format(seconds, DATE_TIME);
    }

    // "yyyy-MM-dd", the form getGapDays reads
    public static String timesTwo(String seconds) {
        return format(seconds, DATE);
    }

    // days from start to end, both counted: the same day gives 1; 0 when a date can't be read
    public static int getGapDays(String startDate, String endDate) {
        try {
            // A new formatter on each call, because SimpleDateFormat instances are not safe to
            // share between threads.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE);
            long gap = sdf.parse(endDate).getTime() - sdf.parse(startDate).getTime();
            // Rounding absorbs days of 23 or 25 hours. For example, two days apart is 172800000 ms
            // / 86400000 = 2, plus 1, giving 3.
            return (int) Math.round(gap / (24 * 3600 * 1000.0)) + 1;
        } catch (ParseException e) {
            return 0;
        }
    }

    // "HH:mm"
    public static Calendar getCalendarTime(String time) {
        return parse(time, "HH:mm");
    }

    // "yyyy-MM-dd"
    public static Calendar getCalendarDate(String date) {
        return parse(date, DATE);
    }

    private static String format(String seconds, String pattern) {
        // Seconds times 1000 give Date's milliseconds, formatted in the device's default time
        // zone. A non-numeric string throws NumberFormatException.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
    }

    // a text that can't be read gives the current time
    private static Calendar parse(String text, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            // An "HH:mm" text parses to that time on the epoch day, not today.
            calendar.setTime(new SimpleDateFormat(pattern).parse(text));
        } catch (ParseException e) {
            // keeps the current time
        }
        return calendar;
    }
}
