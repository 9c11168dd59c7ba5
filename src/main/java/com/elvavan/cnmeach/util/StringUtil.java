package com.elvavan.cnmeach.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text checks (empty, phone number, e-mail) and small text helpers.
 */
public class StringUtil {

    /**
     * The number is 1, then a digit from 3 to 9, then nine more digits: 13812345678 matches,
     * 12812345678 does not.
     */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern FOREIGN_PHONE = Pattern.compile("^\\d{5,15}$");
    /**
     * An optional leading + is followed by 5 to 20 digits only. Spaces or dashes fail.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{5,20}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Empty, or the text "null" that some server fields carry. */
    public static boolean isNull(String s) {
        // Emptiness is tested on the raw text but "null" after trim, so " null " counts while "
        // " does not.
        return isEmpty(s) || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmptyOrBlank(String s) {
        return isBlank(s);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneCorrect(String s) {
        return s != null && CHINA_MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isValidChinaMobile(String s) {
        return isPhoneCorrect(s);
    }

    /** A number of another country: 5 to 15 digits. */
    public static boolean isPhoneHaiWaiCorrect(String s) {
        return s != null && FOREIGN_PHONE.matcher(s.trim()).matches();
    }

    public static boolean isValidPhone(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    public static boolean checkEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isValidEmail(String s) {
        return checkEmail(s);
    }

    /** The user id of a jid: "123@mk/android" gives "123". */
    public static String getUserId(String jid) {
        return StringUtils.getJidNoMk(jid);
    }

    /** The whole numbers in the text, in order: "top 3 of 10" gives [3, 10]. */
    public static ArrayList<Integer> getIntFromStr(String s) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        if (s == null) {
            return list;
        }
        Matcher m = NUMBER.matcher(s);
        while (m.find()) {
            try {
                // A run of digits too long for an int is skipped: "99999999999 and 5" gives [5].
                list.add(Integer.parseInt(m.group()));
            } catch (NumberFormatException e) {
                // too long for an int
            }
        }
        return list;
    }

    /** Random letters and digits of the given length. */
    public static String getStringRandom(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // A length of 0 or less gives "".
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** True when both dates fall on the same calendar day. */
    public static boolean sameDayCompare(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        // Year and day of year are both compared in the default time zone, so the same day in two
        // years does not match.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
