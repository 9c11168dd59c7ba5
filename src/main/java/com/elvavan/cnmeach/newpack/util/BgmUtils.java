/*
 * Reads and writes three background-music switches in App.settings. Each switch defaults to on
 * when it has never been stored.
 */
package com.elvavan.cnmeach.newpack.util;

import com.elvavan.cnmeach.App;

public class BgmUtils {

    public static boolean isPlazaMagicBgmOn() {
        return  App.settings.getBoolean("plaza_magic_bgm", true);
    }

    public static void setPlazaMagicBgmState(boolean state) {
        // commit writes synchronously on the calling thread before returning, so a read right
        // after sees the new value.
        App.settings.edit().putBoolean("plaza_magic_bgm", state).commit();
    }

    public static boolean isPersonalInfoBgmOn() {
        return App.settings.getBoolean("personainfo_bgm", true);
    }

    public static void setPersonalInfoBgmState(boolean state) {
        App.settings.edit().putBoolean("personainfo_bgm", state).commit();
    }

    public static boolean isChatMainBgmOn() {
        return App.settings.getBoolean("chat_main_bgm", true);
    }

    public static void setChatMainBgmState(boolean state) {
        App.settings.edit().putBoolean("chat_main_bgm", state).commit();
    }
}
