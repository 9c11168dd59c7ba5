/*
 * Maps a sex string to a drawable resource id, in a large or a small icon form.
 */
package com.elvavan.cnmeach.util;

import com.elvavan.xiaolianai.R;

public class ALSexFormatter {

	/**
	 * Only the exact string "male" selects the male icon. Null, empty, "Male" or any other value
	 * falls back to the female icon.
	 */
	public static int transSexDrawable(String sex) {
		int int_sex = R.drawable.female_icon;
		if ("male".equals(sex)) {
			int_sex = R.drawable.male_icon;
		}
		return int_sex;
	}
	
	public static int transSmallSexDrawable(String sex) {
		int int_sex = R.drawable.icon_girl_small;
		if ("male".equals(sex)) {
			int_sex = R.drawable.icon_boy_small;
		}
		return int_sex;
	}
	
}
