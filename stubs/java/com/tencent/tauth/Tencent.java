/*
 * Stand-in for com.tencent (QQ sign-in/share SDK): the service is not rebuilt and no QQ client is present; the token is kept as set, but sign-in, re-auth,
 * share and API requests cannot reach QQ: their listener hears an error on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.utils.HttpUtils;

public class Tencent {

    /** Error code given to listeners: QQ cannot be reached. */
    public static final int ERROR_NOT_AVAILABLE = -6;

    private final QQToken mToken;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        mToken = QQToken.forApp(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notAvailable(listener);
        return 0;
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        notAvailable(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    /** No QQ activity answers here, so no result is taken. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void requestAsync(String graphPath, Bundle params, String httpMethod, final IRequestListener listener,
                             Object state) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNetworkUnavailableException(new HttpUtils.NetworkUnavailableException("QQ is not available"));
                }
            }
        });
    }

    static void notAvailable(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ is not available", "QQ is not available"));
                }
            }
        });
    }
}
