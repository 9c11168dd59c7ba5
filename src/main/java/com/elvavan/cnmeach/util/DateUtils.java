package com.elvavan.cnmeach.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.ALTimeUtils;
import com.elvavan.xiaolianai.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time texts of the lists and chats. timesTamp and roseDynamicTime take milliseconds (the
 * HTTP API); formatTimeNew, formatTime2, getFormatTime2, getTimeMin and formatDate take seconds
 * (the IM server and the moment times).
 */
public class DateUtils {

    /**
     * The index is the type code of timesTamp. Codes 1 and 3 share a pattern, and getSpannable and
     * getDistanceTimes read entries 3 and 4 directly.
     */
    private static final String[] TIMESTAMP_FORMATS = {
            "yyyy-MM-dd HH:mm",     // 0
            "yyyy-MM-dd",           // 1
            "MM-dd HH:mm",          // 2
            "yyyy-MM-dd",           // 3: whole days (getSpannable)
            "yyyy-MM-dd HH:mm:ss",  // 4: exact (getDistanceTimes)
            "HH:mm",                // 5
            "MM-dd"                 // 6
    };

    /**
     * Formats a time in milliseconds given as text, in the style chosen by type (see
     * TIMESTAMP_FORMATS). Text that is not a number gives "".
     */
    public static String timesTamp(String millis, int type) {
        // Catching Exception also covers a null millis, which gives "".
        long ms;
        try {
            ms = Long.parseLong(millis.trim());
        } catch (Exception e) {
            return "";
        }
        // A type outside 0 to 6 falls back to "yyyy-MM-dd HH:mm".
        if (type < 0 || type >= TIMESTAMP_FORMATS.length) {
            type = 0;
        }
        // A new SimpleDateFormat is made on each call because one instance must not be shared
        // between threads.
        return new SimpleDateFormat(TIMESTAMP_FORMATS[type]).format(new Date(ms));
    }

    /** The whole days from start to now (both "yyyy-MM-dd"), as "N天" with N stressed. */
    public static Spannable getSpannable(String now, String start) {
        long days = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat(TIMESTAMP_FORMATS[3]);
            // Math.abs makes the order of the two dates irrelevant, and the division drops part
            // days: "2024-01-01" and "2024-01-11" give 10.
            days = Math.abs(df.parse(now).getTime() - df.parse(start).getTime()) / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            // A date that cannot be read leaves days at 0, so the text is "0天".
            e.printStackTrace();
        }
        String num = String.valueOf(days);
        SpannableString s = new SpannableString(num + "天");
        // Only the digits are coloured and enlarged, not the 天 after them.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#fe6c90")), 0, num.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(1.5f), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * The distance between two "yyyy-MM-dd HH:mm:ss" times as {days, hours, minutes, seconds}, the
     * later parts being the rest below the earlier ones.
     */
    public static long[] getDistanceTimes(String from, String to) {
        long day = 0, hour = 0, min = 0, sec = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat(TIMESTAMP_FORMATS[4]);
            long diff = Math.abs(df.parse(to).getTime() - df.parse(from).getTime());
            // Each later part is the rest below the one before it. For example, 90,061,000 ms
            // gives 1 day, 1 hour, 1 minute and 1 second.
            day = diff / (24L * 60 * 60 * 1000);
            hour = diff / (60L * 60 * 1000) - day * 24;
            min = diff / (60L * 1000) - day * 24 * 60 - hour * 60;
            sec = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        } catch (ParseException e) {
            // A time that cannot be read gives all zeros.
            e.printStackTrace();
        }
        return new long[]{day, hour, min, sec};
    }

    /** The day of a rose garden record (milliseconds) as "MM-dd", the group header. */
    public static String roseDynamicTime(long millis) {
        return new SimpleDateFormat("MM-dd").format(new Date(millis));
    }

    /** How long ago (seconds since the epoch): "5 minutes ago", "2 days ago" ... */
    public static String formatTimeNew(long seconds, Context context) {
        return ALTimeUtils.formatTime(seconds);
    }

    public static String formatTime2(long seconds, Context context) {
        return ALTimeUtils.formatTime(seconds);
    }

    /** A last login time in seconds, as how long ago; other text is shown as it is. */
    public static String getTimeMin(String lastLogin, Context context) {
        try {
            // Text that is not a number, including null, is returned unchanged.
            return ALTimeUtils.formatTime(Long.parseLong(lastLogin.trim()));
        } catch (Exception e) {
            return lastLogin;
        }
    }

    public static String getFormatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    public static String getFormatTime2(long seconds) {
        // The value is in seconds, so it is multiplied by 1000 in long arithmetic: 1,700,000,000
        // becomes 1,700,000,000,000 ms.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    public static String formatDate(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /**
     * The time of a chat message: "HH:mm" with today / yesterday in front for those days,
     * otherwise "yyyy-MM-dd HH:mm".
     */
    public static String gettime(Date date, Context context) {
        if (date == null) {
            return "";
        }
        String hm = new SimpleDateFormat("HH:mm").format(date);
        // A date in the future gives a negative count and so falls through to the full form.
        int days = daysBefore(date);
        if (days == 0) {
            return context.getString(R.string.today) + " " + hm;
        } else if (days == 1) {
            return context.getString(R.string.yesterday) + " " + hm;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    public static String getChatShowtime(Date date) {
        return gettime(date, App.ctx);
    }

    public static String formatChatTime(Date date, Context context) {
        return gettime(date, context);
    }

    /** The short time of the chat list: "HH:mm" today, "yesterday", else "MM-dd". */
    public static String gettime2(Date date, Context context) {
        if (date == null) {
            return "";
        }
        int days = daysBefore(date);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm").format(date);
        } else if (days == 1) {
            return context.getString(R.string.yesterday);
        }
        return new SimpleDateFormat("MM-dd").format(date);
    }

    /** Calendar days from the date to today (0 for today, 1 for yesterday). */
    private static int daysBefore(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        clearTime(then);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        // Both times are cut to midnight, so the division counts calendar days: yesterday 23:59
        // against today 00:01 is 1.
        return (int) ((today.getTimeInMillis() - then.getTimeInMillis()) / (24L * 60 * 60 * 1000));
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
