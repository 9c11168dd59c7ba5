package com.elvavan.cnmeach.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elvavan.xiaolianai.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Jid and date text helpers used by the screens and the service.
 */
public class StringUtils {

    private static final String BIRTHDAY_FORMAT = "yyyy-MM-dd";

    /** The jid without the server part and resource: "123@mk/android" gives "123". */
    public static String getJidNoMk(String jid) {
        if (jid == null) {
            return null;
        }
        // The @ is searched first, so everything after it, resource included, is dropped. Without
        // an @ the jid is cut at the /: "123/android" gives "123".
        int i = jid.indexOf('@');
        if (i >= 0) {
            return jid.substring(0, i);
        }
        i = jid.indexOf('/');
        return i >= 0 ? jid.substring(0, i) : jid;
    }

    /** The user number of a jid, as getJidNoMk. */
    public static String getindexJid(String jid) {
        return getJidNoMk(jid);
    }

    /** The position of s in the array, or 0 (the first entry) when it is not there. */
    public static int getStringArrayIndex(String[] array, String s) {
        // A null array, null text and no match all give 0, so a caller cannot tell a miss from the
        // first entry.
        if (array == null || s == null) {
            return 0;
        }
        for (int i = 0; i < array.length; i++) {
            if (s.equals(array[i])) {
                return i;
            }
        }
        return 0;
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** True on an emulator. */
    public static boolean isNotRealyDevice(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /** A secretary message telling that the balance ran out (it gets the recharge button). */
    public static boolean isMoneyLimit(Context context, String body) {
        // The match is against the alert string in the current locale, as is the one in
        // isAboutMeRequest.
        return body != null && body.contains(context.getString(R.string.string_no_money_alert));
    }

    /** A chat text that asks the other side to tell about himself. */
    public static boolean isAboutMeRequest(Context context, String body) {
        return body != null && body.contains(context.getString(R.string.str_about_me));
    }

    /** A 6-digit random number (the "key" of signed requests). */
    public static int getRandomLiu() {
        // 100000 plus a number from 0 to 899999 gives 100000 to 999999, always six digits.
        return 100000 + new Random().nextInt(900000);
    }

    /** The current time in seconds, as text (the "timestamp" of signed requests). */
    public static String getMissionDateLine() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The birth years that can be chosen: from 100 to 18 years ago, oldest first. */
    public static String[] getDateYears() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // 100 - 18 + 1 = 83 entries: the first is 100 years before the current year and the last
        // is 18 years before it.
        String[] years = new String[100 - 18 + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(year - 100 + i);
        }
        return years;
    }

    /** Parses a birthday "1990-03-07" (or "1990-3-7"); today when it cannot be read. */
    public static Date getDate(String birthday) {
        try {
            // SimpleDateFormat is lenient here, so "1990-3-7" parses too. Only a ParseException
            // falls back to today.
            return new SimpleDateFormat(BIRTHDAY_FORMAT).parse(birthday);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /** Formats a birthday as "1990-03-07". */
    public static String date2Str(Date date) {
        return new SimpleDateFormat(BIRTHDAY_FORMAT).format(date);
    }
}
