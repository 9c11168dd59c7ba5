package com.elvavan.cnmeach.newpack.util;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin initials of Chinese text, enough to sort and group names: each GB2312 character gives the
 * first letter of its reading, other characters stay as they are. "张三a" gives "zsa".
 */
public class PinYin {

    /** Region-position codes (GB2312) where each initial letter starts. */
    private static final int[] SEC_POS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // ASCII is kept as it is; every other character goes through the GB2312 lookup.
            sb.append(c < 128 ? c : initial(c));
        }
        return sb.toString();
    }

    /** The initial of one Chinese character, or the character itself outside GB2312 level 1. */
    public static char initial(char c) {
        byte[] b;
        try {
            b = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        // Fewer than two bytes means this is not a double-byte GB2312 character.
        if (b.length < 2) {
            return c;
        }
        // Each byte less 160 gives region and position: bytes 0xB0 0xA1 give 16 * 100 + 1 = 1601.
        int secPos = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            // SEC_POS has one more entry than LETTERS, the end of the last range. Codes from 5600
            // on keep the character.
            if (secPos >= SEC_POS[i] && secPos < SEC_POS[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
