/* Stand-in for com.tencent (QQ sign-in/share SDK): the service is not rebuilt and no QQ client is present; the sign-in of one app id (open id, token, expiry), shared by its QQAuth and Tencent objects. */
package com.tencent.connect.auth;

import java.util.HashMap;
import java.util.Map;

public class QQToken {

    private static final Map<String, QQToken> TOKENS = new HashMap<String, QQToken>();

    private String mOpenId;
    private String mAccessToken;
    private long mExpireTimeInMillis;

    private QQToken() {
    }

    /** The one token of the app id. */
    public static synchronized QQToken forApp(String appId) {
        QQToken token = TOKENS.get(appId);
        if (token == null) {
            token = new QQToken();
            TOKENS.put(appId, token);
        }
        return token;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /** expiresIn: seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException ignored) {
        }
        mExpireTimeInMillis = System.currentTimeMillis() + seconds * 1000L;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && mAccessToken.length() > 0 && mExpireTimeInMillis > System.currentTimeMillis();
    }

    public void clear() {
        mOpenId = null;
        mAccessToken = null;
        mExpireTimeInMillis = 0;
    }
}
