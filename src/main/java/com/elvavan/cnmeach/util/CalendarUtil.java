package com.elvavan.cnmeach.util;

import java.util.Calendar;

/**
 * Age from a birthday.
 */
public class CalendarUtil {

    /**
     * The age in whole years today for a birthday "1990-03-07" (or "1990-3-7"); a birthday given
     * only as a year counts from that year. Text that cannot be read gives "".
     */
    public static String getAge(String birthday) {
        if (birthday == null) {
            return "";
        }
        // Example: "1990-3-7" splits into 1990, 3 and 7.
        String[] parts = birthday.trim().split("-");
        try {
            int year = Integer.parseInt(parts[0].trim());
            // A missing month or day counts as 1, so a year alone counts from its first day.
            int month = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 1;
            int day = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 1;
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int nowMonth = now.get(Calendar.MONTH) + 1;
            // If this year's birthday has not come yet, one year is taken off.
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            // A birthday in the future gives 0. Empty or non-numeric parts throw, which gives "".
            return String.valueOf(Math.max(age, 0));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
