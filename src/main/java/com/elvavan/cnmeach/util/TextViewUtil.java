/*
 * Shows a user name in a TextView, red when level is above 0 and a fixed dark color for 0 or
 * below; a null view is skipped.
 */
package com.elvavan.cnmeach.util;

import android.graphics.Color;
import android.widget.TextView;

public class TextViewUtil {
	public static void setUserName(TextView tv, String userName, int level) {
		if (tv != null) {
			tv.setText(userName);
			if (level <= 0) {
				tv.setTextColor(Color.parseColor("#352c20"));
			} else {
				tv.setTextColor(Color.RED);
			}
		}
	}
}
