/*
 * Converts the date to the Chinese calendar once, in the constructor, and keeps the month, day and
 * leap flag for toString.
 */
package com.base.app.common.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day (null means today), from ICU's ChineseCalendar (API 24+);
 * toString() gives e.g. "十月初五".
 */
public class Lunar {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final int month;
    private final int day;
    private final boolean leap;

    public Lunar(Calendar cal) {
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.setTimeInMillis((cal == null ? Calendar.getInstance() : cal).getTimeInMillis());
        // MONTH is zero-based, so as an index into MONTHS 0 gives 正 and 11 gives 腊.
        month = chinese.get(ChineseCalendar.MONTH);
        day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /**
     * Examples: 5 gives 初五, 10 gives 初十, 15 gives 十五, 20 gives 二十, 25 gives 廿五 and 30 gives 三十.
     */
    private static String dayName(int d) {
        if (d <= 10) {
            return "初" + DIGITS[d - 1];
        }
        if (d < 20) {
            return "十" + DIGITS[d - 11];
        }
        if (d == 20) {
            return "二十";
        }
        if (d < 30) {
            return "廿" + DIGITS[d - 21];
        }
        return "三十";
    }

    @Override
    public String toString() {
        // A leap month gets 闰 in front, as in 闰四月初二.
        return (leap ? "闰" : "") + MONTHS[month] + "月" + dayName(day);
    }
}
