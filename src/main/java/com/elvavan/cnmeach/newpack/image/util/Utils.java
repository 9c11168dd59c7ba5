/*
 * Static helpers for Android version checks and for building Bugtags tracking options.
 */
package com.elvavan.cnmeach.newpack.image.util;

import android.os.Build;

import com.bugtags.library.BugtagsOptions;

/**
 * Class containing some static utility methods.
 */
public class Utils {
    /**
     * Private, so the class is used only through its static methods.
     */
    private Utils() {};

    /**
     * 检测android版本是否为3.0及以上
     */
    public static boolean hasNewHoneycomb() {
        // True on API level 11 and above.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
    
    public static boolean hasGingerbread() {
    	return false;
    }
    
    public static boolean hasHoneycomb(){
    	return false;
    }
    
    public static boolean hasHoneycombMR1(){
    	return false;
    }
    
    public static boolean hasJellyBean(){
    	return false;
    }
    
    public static boolean hasFroyo(){
    	// True on API level 8 and above.
    	return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
    
    /**
     * FLAG 1 gives a minimal profile that collects only crash logs; any other value also turns on
     * location, console log and user-step tracking. Both profiles track network requests whose URL
     * matches "(.*)", that is, every request.
     */
    public static BugtagsOptions getBugTagOption(final int FLAG)
    {
    	BugtagsOptions options = null;
    	switch (FLAG) {
		case 1:
			options = new BugtagsOptions.Builder()
            .trackingLocation(false)//是否获取位置
            .trackingCrashLog(true)//是否收集crash
            .trackingConsoleLog(false)//是否收集console log
            .trackingUserSteps(false)//是否收集用户操作步骤
            .trackingNetworkURLFilter("(.*)")//自定义网络请求跟踪
            .build();
			break;
		default:
			options = new BugtagsOptions.Builder()
            .trackingLocation(true)//是否获取位置
            .trackingCrashLog(true)//是否收集crash
            .trackingConsoleLog(true)//是否收集console log
            .trackingUserSteps(true)//是否收集用户操作步骤
            .trackingNetworkURLFilter("(.*)")//自定义网络请求跟踪
            .build();
			break;
		}
    	return options;
    }
}
