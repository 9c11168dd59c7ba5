package com.elvavan.cnmeach.util.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableUtil {
    /**
     * Colors only the part of strAll between the prefix and the suffix. Example: "a" and
     * "z" in "abcz" color index 1 to 3; strAll should begin with prefix and end with suffix.
     */
    public static SpannableString getSpanString(String prefix,String suffix,String strAll,Context con, int resColor){
        SpannableString sp = new SpannableString(strAll);
        int start = prefix.length();
        int end = strAll.length()-suffix.length();
        sp.setSpan(new ForegroundColorSpan(con.getResources().getColor(resColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
