/*
 * Formats a count into a TextView, showing the limit with a plus sign once the limit is passed.
 */
package com.elvavan.cnmeach.moment.help;

import android.widget.TextView;

public class CountHelp {
    public static final int LIMIT_COUNT_IN_MOMENT = 999;

    public static void setCount(TextView textView, int count, int limitCount, boolean isPraise) {
        String countStr = "";
        // Only counts strictly above the limit are capped: with limit 999, a count of 999 shows as
        // 999 plus the praise or comment suffix, and 1000 shows as 999+.
        if (count > limitCount) {
            countStr = limitCount + "+";
        } else {
            countStr = count + (isPraise ? "人" : "评论");
        }
        textView.setText(countStr);
    }

}
