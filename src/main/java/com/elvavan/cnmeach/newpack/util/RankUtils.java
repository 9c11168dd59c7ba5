/*
 * Offers one static hook that takes an activity and an area name; its body is empty.
 */
package com.elvavan.cnmeach.newpack.util;

import com.elvavan.cnmeach.activity.base.BaseActivity;

public class RankUtils {
	
	public static void gotoAreaGlobalRank(BaseActivity act, String area) {
	}
}
