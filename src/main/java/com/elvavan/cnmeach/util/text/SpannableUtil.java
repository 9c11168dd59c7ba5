package com.elvavan.cnmeach.util.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableUtil {
    /**
     * Colors only the part of strAll between the str1 prefix and the str2 suffix. Example: "a" and
     * "z" in "abcz" color index 1 to 3; strAll should begin with str1 and end with str2.
     */
    public static SpannableString getSpanString(String str1,String str2,String strAll,Context con, int resColor){
        SpannableString sp = new SpannableString(strAll);
        int start = str1.length();
        int end = strAll.length()-str2.length();
        sp.setSpan(new ForegroundColorSpan(con.getResources().getColor(resColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
