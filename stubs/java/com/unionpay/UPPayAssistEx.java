/*
 * Stand-in for com.unionpay (pay): no UnionPay plugin is present, so startPay answers -1 (plugin not installed)
 * and nothing is paid; only a test's own call to setNextStartPayResult may give another answer, once.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {

    private static final int PLUGIN_NOT_INSTALLED = -1;
    private static Integer sNextResult;

    /** For tests only: the answer of the next startPay() call. */
    public static synchronized void setNextStartPayResult(int result) {
        sNextResult = result;
    }

    public static synchronized int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        int result = sNextResult != null ? sNextResult : PLUGIN_NOT_INSTALLED;
        sNextResult = null;
        return result;
    }

    /** Would install the plugin; there is none to install here. */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
