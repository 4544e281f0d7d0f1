/*
 * Formats the current time in the device's default time zone, with a new formatter on each call.
 */
package com.base.app.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as text.
 */
public class DateUtil {

    /** Today as yyyy-MM-dd. */
    public static String getSysDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Today in English, e.g. "Mar 05, 2024". */
    public static String getSysENDate() {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(new Date());
    }

    /** Today's weekday, e.g. "星期二". */
    public static String getWeek() {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to index 0, which is
        // 星期日.
        return weeks[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
