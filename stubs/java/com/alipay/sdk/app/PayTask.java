/*
 * Stand-in for com.alipay.sdk (pay): no payment is made. pay() answers unpaid, in the SDK's result form
 * ("resultStatus={6001};memo={...};result={}", 6001 = not paid, cancelled); only a test's own call to
 * setNextResult may give another answer, once.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";
    private static String sNextResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the next pay() call. */
    public static synchronized void setNextResult(String result) {
        sNextResult = result;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            // Never pays, while Alipay's SDK would run its payment flow.
            String result = sNextResult != null ? sNextResult : UNPAID;
            sNextResult = null;
            return result;
        }
    }
}
