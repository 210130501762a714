/*
 * Formats the current local time, and timestamps given in seconds, as fixed patterns, durations or
 * relative phrases whose templates come from string resources. Relative outputs count whole
 * elapsed minutes, hours and days by truncating division. formatDate first checks year and month
 * thresholds with calendar arithmetic before it falls back to those counts.
 */
package com.netease.eplay.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import com.netease.eplay.R;

/**
 * The utilities for datetime.
 */
public class TimeUtil {
    /**
     * Uses the default locale and time zone, so the text follows the device settings.
     */
    public static String now() {
        Calendar now = new GregorianCalendar();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(now.getTime());
    }

    /**
     * Format timestamp to relative format.
     *
     * @param timestamp unit is seconds.
     */
    public static String formatRelativeTime(double timestamp) {
        long millis = Math.round(timestamp * 1000); // Convert timestamp from seconds to milliseconds.

        Calendar now = new GregorianCalendar();
        Calendar date = new GregorianCalendar();
        date.setTimeInMillis(millis);

        // Elapsed time truncates, so 119 minutes gives hours = 1. A timestamp in the future makes
        // minutes negative and ends in the last branch.
        long minutes = (now.getTimeInMillis() - millis) / 1000 / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        // A timestamp one day old or more shows only month and day, without the year.
        if (days >= 1) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(date.getTime());
        } else if (hours >= 1) {
            return String.format(Locale.getDefault(), ResourceUtil.getString(R.string.etext_time_hour), hours);
        } else if (minutes >= 1) {
            return String.format(Locale.getDefault(), ResourceUtil.getString(R.string.etext_time_minute), minutes);
        } else {
            return String.format(Locale.getDefault(), ResourceUtil.getString(R.string.etext_time_just), minutes);
        }
    }

    public static String formatDuration(int seconds) {
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = seconds / 3600;
        // Hours are not wrapped at 24: 3725 gives 01:02:05 and 90000 gives 25:00:00.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
    }

    public static String nowCompact() {
        Calendar now = new GregorianCalendar();
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(now.getTime());
    }

    /**
     * @param timestamp timestamp in second unit
     */
    public static String formatDate(double timestamp) {
        long millis = Math.round(timestamp * 1000);
        Calendar now = new GregorianCalendar();
        Calendar date = new GregorianCalendar();
        date.setTimeInMillis(millis);

        String result;
        Calendar oneYearLaterDate = new GregorianCalendar();
        oneYearLaterDate.setTimeInMillis(millis);
        oneYearLaterDate.add(Calendar.YEAR, 1);
        // Adding one calendar year to the timestamp makes the year threshold follow calendar rules
        // rather than a fixed count of days; only dates more than a year old use the absolute
        // pattern.
        if (oneYearLaterDate.before(now)) {
            SimpleDateFormat format = new SimpleDateFormat(ResourceUtil.getString(R.string.etext_time_real), Locale.getDefault());
            result = format.format(date.getTime());
        } else {
            Calendar oneMonthLaterDate = new GregorianCalendar();
            oneMonthLaterDate.setTimeInMillis(millis);
            oneMonthLaterDate.add(Calendar.MONTH, 1);
            if (oneMonthLaterDate.before(now)) {
                // Counts month fields only and wraps with +12. November to February gives 1 - 10 =
                // -9, which becomes 3. March 15 to March 10 of the next year gives 0, which is
                // shown as 12.
                int month = now.get(Calendar.MONTH) - date.get(Calendar.MONTH);
                if (month <= 0) {
                    month += 12;
                }
                result = String.format(Locale.getDefault(), ResourceUtil.getString(R.string.etext_time_month), month);
            } else {
                long minutes = (now.getTimeInMillis() - millis) / 1000 / 60;
                long hours = minutes / 60;
                long days = hours / 24;

                // Reached only for timestamps less than one calendar month old, so days stays
                // below that month's length.
                if (days >= 1) {
                    result = String.format(Locale.getDefault(), ResourceUtil.getString(R.string.etext_time_day), days);
                } else if (hours >= 1) {
                    result = String.format(Locale.getDefault(), ResourceUtil.getString(R.string.etext_time_hour), hours);
                } else if (minutes >= 1) {
                    result = String.format(Locale.getDefault(), ResourceUtil.getString(R.string.etext_time_minute), minutes);
                } else {
                    result = String.format(Locale.getDefault(), ResourceUtil.getString(R.string.etext_time_just), minutes);
                }
            }
        }
        return result;
    }
}
