/*
 * Keeps sign-in tokens in two private SharedPreferences files: one for the Weibo Oauth2AccessToken
 * and one for the Tencent values. Each has a write and a read method. Both files use the same key
 * names, which is safe only because the files differ. The Weibo expiry is stored as a long and the
 * Tencent one as a string, and every write uses commit.
 */
package sina;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.HashMap;

/**
 * Keeps the Sina Weibo and Tencent access tokens in the app's preferences.
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String TENCENT_PREFERENCES_NAME = "com_tencent_sdk_android";

    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_OPENID = "openid";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // With a null context or token nothing is written, and the values saved earlier stay.
        if (context == null || token == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_UID, token.getUid());
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A token is returned even when nothing was ever saved; its uid and token are then empty
        // strings and its expiry is 0.
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }

    /** Saves the Tencent token, its expiry time (milliseconds, as text) and the open id. */
    public static void keepTencentAccessToken(Context context, String accessToken, String expiresIn, String openId) {
        // Unlike the Weibo methods there is no null check, so a null context throws
        // NullPointerException.
        SharedPreferences.Editor editor = context.getSharedPreferences(TENCENT_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_ACCESS_TOKEN, accessToken);
        // Stored as text under the key that holds a long in the Weibo file; the two must never
        // share a file, or reading the wrong type throws ClassCastException.
        editor.putString(KEY_EXPIRES_IN, expiresIn);
        editor.putString(KEY_OPENID, openId);
        editor.commit();
    }

    /** The saved Tencent values under "access_token", "expires_in" and "openid" (null when unset). */
    public static HashMap<String, Object> readTencentAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(TENCENT_PREFERENCES_NAME, Context.MODE_PRIVATE);
        HashMap<String, Object> map = new HashMap<String, Object>();
        // An unset value is stored in the map as null, so all three keys are present in every
        // returned map.
        map.put(KEY_ACCESS_TOKEN, pref.getString(KEY_ACCESS_TOKEN, null));
        map.put(KEY_EXPIRES_IN, pref.getString(KEY_EXPIRES_IN, null));
        map.put(KEY_OPENID, pref.getString(KEY_OPENID, null));
        return map;
    }
}
