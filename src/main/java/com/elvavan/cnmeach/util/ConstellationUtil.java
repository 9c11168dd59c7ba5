package com.elvavan.cnmeach.util;

/**
 * The constellation (star sign) of a birthday.
 */
public class ConstellationUtil {

    /** Starting with Capricorn, which holds the first days of the year. */
    private static final String[] CONSTELLATIONS = {
            "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"
    };
    /** The first day in each month of the sign that starts in it (Jan 20 Aquarius ...). */
    private static final int[] FIRST_DAYS = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};

    /**
     * Month must be 1 to 12, otherwise "" is returned. Day is not checked against the month's
     * length.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Below the month's first day the sign is the one at month - 1, else the one at month.
        // March 7 is below 21, giving index 2; December 22 reaches index 12, the second Capricorn
        // entry.
        return day < FIRST_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }

    /** For a birthday "1990-03-07" or "1990-3-7"; "" when it cannot be read. */
    public static String calculateConstellation(String birthday) {
        if (birthday == null) {
            return "";
        }
        String[] parts = birthday.trim().split("-");
        if (parts.length < 3) {
            return "";
        }
        try {
            // Only month and day are read; the year part is never parsed.
            return getConstellation(Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
