package com.elvavan.cnmeach.util;

import com.elvavan.cnmeach.newpack.util.PinYin;

/**
 * Spelling of Chinese text for sorting; it gives the pinyin initials of PinYin.
 */
public class CharacterParser {

    private static CharacterParser instance;

    /**
     * One shared instance is made on first use. The lock keeps two threads from making two.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        return PinYin.getPinYin(chs);
    }
}
