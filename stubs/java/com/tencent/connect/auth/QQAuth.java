/* Stand-in for com.tencent (QQ sign-in/share SDK): the service is not rebuilt and no QQ client is present; the sign-in state of an app id. */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    private final QQToken mToken;

    private QQAuth(String appId) {
        mToken = QQToken.forApp(appId);
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(appId);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public void logout(Context context) {
        mToken.clear();
    }
}
