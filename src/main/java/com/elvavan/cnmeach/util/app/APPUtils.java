/*
 * Small app-wide helpers for the version name, dp/px conversion, hiding the keyboard, looking up a
 * country code from the SIM's ISO country, and handling XMPP JIDs. Several of them read static
 * state from App (ctx, imm, myVcard), so App must be initialised before they are called.
 */
package com.elvavan.cnmeach.util.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

public class APPUtils {

    public static String getAppVersion(Context context) {
        return getPackageInfo(context).versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;

    }

    /**
     * A zero value returns 0 at once. Adding 0.5 before the int cast rounds positive results to
     * the nearest pixel: at density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21 px.
     */
    public static int dip2px(Context context, float dipValue) {
        if (dipValue == 0) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // This applies the same rounding in reverse: 21 px at density 2.0 gives 10.5 + 0.5 = 11.0,
        // so 11 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void hideKeyboard(Activity context) {

        // getCurrentFocus returns null when no view has focus; the exception that follows is
        // caught and only printed.
        try {
            App.imm.hideSoftInputFromWindow(context.getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Return the device Country ZipCode
    public static String GetCountryZipCode() {
        String CountryZipCode = App.ctx.getString(R.string.all_country_default);

        TelephonyManager manager = (TelephonyManager) App.ctx
                .getSystemService(Context.TELEPHONY_SERVICE);

        String CountryID = manager.getSimCountryIso().toUpperCase();
        String[] countryCodes = App.ctx.getResources().getStringArray(
                R.array.CountryCodes);
        try {

            // Each entry is split on commas, and its first field is returned when its second
            // field, trimmed, matches the SIM ISO code ignoring case. If no entry matches, the
            // default string stays. An entry without a comma throws, and that makes the whole
            // method return the default.
            for (int i = 0; i < countryCodes.length; i++) {
                String[] g = countryCodes[i].split(",");
                if (g[1].trim().equalsIgnoreCase(CountryID.trim())) {
                    CountryZipCode = g[0];
                    break;
                } else {
                    CountryZipCode = App.ctx
                            .getString(R.string.all_country_default);
                }

            }
        } catch (Exception e) {
            return App.ctx.getString(R.string.all_country_default);
        }

        return CountryZipCode;
    }

    /**
     * 将xmpp的JID转换为username（去掉"@"及其后的部分）
     */
    public static String jid2username(String xmppJid) {
        // Null or empty input gives "", and a JID without "@" comes back unchanged. Otherwise the
        // text before the first "@" is returned, so "user@host/res" gives "user".
        if (TextUtils.isEmpty(xmppJid)) {
            return "";
        } else {
            if (xmppJid.contains("@")) {
                String username = "";
                if (xmppJid != null && xmppJid.length() > 0) {
                    int indexOf = xmppJid.indexOf("@");
                    username = xmppJid.substring(0, indexOf);
                }
                return username;
            }
        }
        return xmppJid;
    }

    public static boolean isMe(String toUserName) {
        String myUserName = App.myVcard.getIdFromJid();

        // TextUtils.equals treats two nulls as equal, so a null name matches when the user's own
        // ID is also null.
        if (TextUtils.equals(toUserName, myUserName)) {

            return true;
        }

        return false;
    }
}
