/*
 * Gives empty onStart and onFinish so subclasses only implement the result callbacks.
 */
package com.talrera.lib.http;

public abstract class CommonResponseListenner<T> implements OnTalreraResponseListener<T> {
    /**
     * 开始请求。
     */
    @Override
    public void onStart() {

    }

    /**
     * 结束请求。
     */
    @Override
    public void onFinish() {

    }

}
