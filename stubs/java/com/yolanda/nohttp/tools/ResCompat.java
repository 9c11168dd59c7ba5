/* Stand-in for com.yolanda.nohttp: reads resources of the application given to NoHttp.init. */
package com.yolanda.nohttp.tools;

import android.content.res.Resources;

import com.yolanda.nohttp.NoHttp;

public class ResCompat {

    public static int getColor(int colorId, Resources.Theme theme) {
        // Needs API 23; unlike NoHttp, there is no fallback for older versions.
        return NoHttp.getContext().getResources().getColor(colorId, theme);
    }
}
