/*
 * Finds the distribution channel name by reading a marker entry inside the installed APK, once per
 * app version, and caches it with that version in the channel preferences. getChannel compares the
 * stored version with App.curVersion. When they differ it scans the APK and saves the result;
 * otherwise it returns the cached value, or DEFAULT_CHANNEL if none is stored.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.elvavan.cnmeach.App;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MutiChannelConfig {
    public static final String DEFAULT_CHANNEL = "apk.360.cn";
    public static final String Channel = "channel";
    public static final String Version = "version";
    public static final String Channel_File = "channel";

    public static String getChannelFromMeta(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;

        try {

            zipfile = new ZipFile(sourceDir);

            Enumeration<?> entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();

                // Stops at the first entry under META-INF whose name contains channel_.
                if (entryName.startsWith("META-INF")
                    && entryName.contains("channel_")) {

                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The channel is everything after the first underscore, so META-INF/channel_abc_2 gives
        // abc_2. When no entry matches, ret stays empty, its split has a single element and the
        // default is returned.
        String[] split = ret.split("_");

        if (split == null || split.length < 2) {
            // 如果没有值，返回默认渠道
            return DEFAULT_CHANNEL;
        }

        return ret.substring(split[0].length() + 1);
    }

    public static String getChannel(Context mContext) {

        String channel;
        // 如果是新版本的推广包，就从Meta-Info中读取，并且保存起来
        if (isNewVersion(mContext)) {
            // 读出来，并且保存起来
            channel = getChannelFromMeta(mContext);
            // Even the default is saved together with the version, so the APK is not scanned again
            // until the version changes.
            saveChannel(mContext, channel);
        } else {
            // 如果不是新版本的推广包，就读取之前保存下来的
            channel = getCachChannel(mContext);

        }

        return channel;
    }

    public static void saveChannel(Context mContext, String channel) {
        SharedPreferences mSettinsSP = mContext.getSharedPreferences(
            Channel_File, Context.MODE_PRIVATE);
        SharedPreferences.Editor mSettinsEd = mSettinsSP.edit();
        mSettinsEd.putString(Version, App.curVersion);
        mSettinsEd.putString(Channel, channel);
        // 保存渠道号到本地
        mSettinsEd.commit();
    }

    private static boolean isNewVersion(Context mContext) {

        SharedPreferences mSettinsSP = mContext.getSharedPreferences(
            Channel_File, Context.MODE_PRIVATE);
        String version = App.curVersion;

        // A missing stored version reads as an empty string, which differs from any non-empty
        // current version, so the first run counts as new.
        return !mSettinsSP.getString(Version, "").equals(version);
    }

    private static String getCachChannel(Context mContext) {

        SharedPreferences mSettinsSP = mContext.getSharedPreferences(
            Channel_File, Context.MODE_PRIVATE);

        // 如果没有获取到渠道，就返回默认渠道
        return mSettinsSP.getString(Channel, DEFAULT_CHANNEL);
    }
}
