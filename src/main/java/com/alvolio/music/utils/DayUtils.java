/*
 * Builds the day strings for a date picker's chosen month.
 */
package com.alvolio.music.utils;

import java.util.Calendar;

/**
 * 日期选择器的日数据
 */
public class DayUtils {

    /**
     * 某年某月(1-12)的日子 "01".."28/29/30/31"
     */
    public static String[] createDayDate(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Clearing first means only year, month and day 1 are set, so the current time does not
        // carry into the calculation.
        c.clear();
        c.set(year, month - 1, 1);
        // Follows the calendar's rules, so February of a leap year gives 29 entries.
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] result = new String[days];
        for (int i = 0; i < days; i++) {
            // Days 1 to 9 are zero-padded to "01".."09", and day 10 becomes "10".
            result[i] = (i < 9 ? "0" : "") + (i + 1);
        }
        return result;
    }
}
