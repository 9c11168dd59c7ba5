/*
 * Turns Chinese text into a one-character uppercase index letter for grouping, or # when none can
 * be found.
 */
package com.elvavan.cnmeach.util;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.PinYin;

public final class PinYinUtil {
    /**
     * 获取每个汉字的拼音的第一个字母大写字母
     */
    public static String getStrFirstSpell(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        } else {
            String hanyuPinyinString = chinese.trim();
            StringBuilder pinyinBuffer = new StringBuilder();
            try {
                    // Takes the first character of the PinYin result. If that result is empty, it
                    // uses the first character of the CharacterParser spelling instead; an empty
                    // spelling throws, the exception is caught, and the buffer stays empty.
                    char[] hanyuPinyinStringArray = PinYin
                            .getPinYin(hanyuPinyinString).toCharArray();
                    if (hanyuPinyinStringArray.length > 0) {
                        pinyinBuffer.append(Character
                                .toString(hanyuPinyinStringArray[0]));
                    } else {
                        String pingyin = CharacterParser.getInstance()
                                .getSelling(chinese.trim());
                        pinyinBuffer.append(Character
                                .toString(pingyin.toCharArray()[0]));
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String managerial = pinyinBuffer.toString().toUpperCase();
            // The result must be exactly one ASCII letter or digit: A is kept, while an empty
            // buffer or a symbol becomes #.
            if (!managerial.matches("[0-9a-zA-Z]")) {
                managerial = "#";
            }
            return managerial;
        }
    }

    /** The pinyin initials of a name, for sorting lists (see PinYin). */
    public static String toPinYin(String text) {
        return PinYin.getPinYin(text);
    }
}
