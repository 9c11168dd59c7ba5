/*
 * Maps a sex string to a Chinese label: "male" gives 男, any other non-empty text gives 女, and null
 * or empty gives "".
 */
package com.elvavan.cnmeach.util;

import android.text.TextUtils;

public class TxtUtils {
	public static String getSex(String sex){
		String sexStr = "";
		if (!TextUtils.isEmpty(sex)) {
			if (sex.equals("male")) {
				sexStr = "男";
			} else {
				sexStr = "女";
			}
		}
		return sexStr;
	}
}
